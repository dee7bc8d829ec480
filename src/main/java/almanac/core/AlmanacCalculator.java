/*
 * Turns one date and time held in a CalendarInput into an Almanac of sexagenary pillars. The
 * single calculate method first reconciles the solar and lunar dates through LunarConverter, can
 * move a summer-time date to standard time, and for realtime input re-derives the clock time from
 * a city, an expanded time zone or a parsed offset. It then builds the Almanac, parses its date in
 * GMT against a fixed base date, and derives the year, month, day and hour pillars in that order,
 * each step needing the one before it. Mode 0 goes on to luck direction, the current term position
 * and palace orders, while mode 1 stops after the fate palace. Most failed steps return null, and
 * the CalendarInput given to the constructor is written back to along the way.
 */
package almanac.core;

import android.util.Log;

import app.settings.AppSettings;
import app.ui.listeners.ArgumentProcessor;
import app.ui.listeners.Bounds;
import app.ui.listeners.CalendarFactory;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LuckPillar;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;
import app.ui.listeners.TimeParser;
import a.b.k.AppHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds one CalendarInput and fills an Almanac from it. The same input object is both read and
 * rewritten by calculate, so a second call on it can see values the first call wrote back, such as
 * a summer-time-adjusted date.
 */
public class AlmanacCalculator {
    /**
     * Shared input and output: calculate overwrites its solar or lunar date fields, title texts,
     * leap flag, expandedArgs, builtArgs, resultYear and resultDay.
     */
    public CalendarInput dt;

    public AlmanacCalculator(CalendarInput dt) {
        this.dt = dt;
    }

    /**
     * Returns the filled Almanac or null. sectMode is copied to dateText and also decides how hour
     * 23 is split between two days. Mode 0 runs the full chain including luck direction and palace
     * orders, mode 1 a shorter chain ending at the fate palace, and any other mode returns null
     * after the date conversion work.
     */
    public Almanac calculate(String sectMode, int mode) {

        // Cleared first so a value left by an earlier call does not survive when this call never
        // reaches the comma-separated realtime branch, the only place it is set again.
        dt.expandedArgs = "";

        // Used only in the single-field realtime branch below.
        TimeParser timeParser = new TimeParser();

        //转换日期
        if (dt.isSolar == false) {
            // Lunar input: a null result stops the calculation with null. Otherwise the entry's
            // fields are copied into dt as the solar year, month and day, together with the title
            // texts.
            PillarData lentry = LunarConverter.lunarToSolar(dt.lunarYear, dt.lunarMonth, dt.lunarDay, dt.isLeap);
            if (lentry == null)
                return null;
            dt.year = lentry.pillarIndex;//西暦year
            dt.month = lentry.yearValue;//西暦month
            dt.day = lentry.monthValue;//西暦day
            dt.titleText = lentry.title;
            dt.subtitleText = lentry.subtitle;
        } else {
            // Solar input: the lunar fields, titles and leap flag are refreshed only for years
            // after 1900; for earlier years they stay as the caller left them.
            if (dt.year > 1900) {
                PillarData lunarEntry = LunarConverter.solarToLunar(dt.year, dt.month, dt.day);
                dt.lunarYear = lunarEntry.dayValue;
                dt.lunarMonth = lunarEntry.hourValue;
                dt.lunarDay = lunarEntry.extra;

                dt.titleText = lunarEntry.title;
                dt.subtitleText = lunarEntry.subtitle;

                dt.isLeap = lunarEntry.flagged;//是否閏月
            }
        }

        // Working copies that later branches may replace; the Almanac is built from these. They
        // are taken before the summer-time step, which writes to dt only, so that step's result
        // reaches the Almanac only through the realtime branch, which rebuilds its string from dt.
        int year = dt.year, month = dt.month, day = dt.day, hour = dt.hour, minute = dt.minute;

        if (dt.adjustBounds == true) {
            // Replace the date with its normalized form when it is flagged
            Bounds tDate = new Bounds(year, month, day, hour, minute);
            // The replacement happens only when AppHelpers.isSummerTime reports true and AppHelpers.summerToStandardTime returns a result.
            if (AppHelpers.isSummerTime(tDate) == true) {
                Bounds resultDate = AppHelpers.summerToStandardTime(tDate);
                // A null conversion is only logged; dt keeps its original values and the
                // calculation continues.
                if (resultDate != null) {
                    // The result's start, end, count, width and height are read back as year,
                    // month, day, hour and minute.
                    dt.year = resultDate.start;
                    dt.month = resultDate.end;
                    dt.day = resultDate.count;
                    dt.hour = resultDate.width;
                    dt.minute = resultDate.height;
                } else {
                    Log.v("test", "tDate!=null");
                }
            }
        }

        String datetime;
        if (dt.realtime) {
            // Unpadded, with seconds fixed at 01: year 2024, month 3, day 5, hour 7, minute 9 give
            // 2024-3-5 7:9:01. It is built from dt, so any summer-time replacement above is
            // included.
            datetime = "" + dt.year + "-" + dt.month + "-" + dt.day + " " + dt.hour + ":" + dt.minute + ":" + "01";
            // The summer-time flag is recomputed from the possibly adjusted dt values and handed
            // to both CalendarFactory calls below.
            boolean daylightSavingTime = AppHelpers.isSummerTime(new Bounds(dt.year, dt.month, dt.day, dt.hour, dt.minute));
            if (dt.useCalendarCalc) {
                CalendarFactory calendarFactory = new CalendarFactory();
                // City mode: the calendar is created from dt.cityName; a null calendar ends the
                // calculation.
                Calendar calendar = calendarFactory.create(dt.cityName, datetime, daylightSavingTime);
                if (calendar == null) return null;
                //调整转换时间
                year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so 1 is added; the same holds in each branch
                // below.
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);

                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
            } else {

                // Without city mode an empty realtime string gives nothing to convert from, so the
                // method returns null.
                if (dt.realtimeInput.length() < 1)
                    return null;

                String[] realtimeInputs = dt.realtimeInput.split(",");

                // Two or more comma-separated fields take the expanded path; a single field goes
                // to TimeParser instead.
                if (realtimeInputs.length > 1) {
                    Log.v("test", "new realtime");
                    CalendarFactory calendarFactory = new CalendarFactory();

                    ArgumentProcessor argumentProcessor = new ArgumentProcessor();
                    // The expanded string is kept on dt, and its first comma field is used as the
                    // time zone name for CalendarFactory.
                    dt.expandedArgs = argumentProcessor.process(dt.realtimeInput);

                    String timezone = "";
                    String[] realtimeExpandedInputs = dt.expandedArgs.split(",");

                    // An expanded string made only of commas, such as ",,", splits into no fields
                    // and returns null here.
                    if (realtimeExpandedInputs.length < 1)
                        return null;

                    timezone = realtimeExpandedInputs[0];

                    // builtArgs is rebuilt from the raw fields: with three fields all are joined,
                    // with two the third is passed as empty, and with four or more builtArgs is
                    // left unchanged.
                    if (realtimeInputs.length == 3) {
                        dt.builtArgs = argumentProcessor.join(realtimeInputs[0], realtimeInputs[1], realtimeInputs[2]);
                    }
                    if (realtimeInputs.length == 2) {
                        dt.builtArgs = argumentProcessor.join(realtimeInputs[0], realtimeInputs[1], "");
                    }

                    // The calendar is created in the expanded time zone from the same datetime
                    // string and summer-time flag.
                    Calendar calendar = calendarFactory.create(timezone, datetime, daylightSavingTime);
                    if (calendar == null) return null;
                    //调整转换时间
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH) + 1;
                    day = calendar.get(Calendar.DAY_OF_MONTH);

                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                } else {
                    Log.v("test", "old realtime");
                    // Single-field mode: TimeParser reads the datetime together with the raw
                    // realtime string; a null calendar returns null.
                    Calendar cal = timeParser.parse(datetime, dt.realtimeInput);
                    timeParser.describe(dt.realtimeInput);

                    if (cal == null) return null;

                    int cYear = cal.get(Calendar.YEAR);
                    int cMonth = cal.get(Calendar.MONTH) + 1;
                    int cDay = cal.get(Calendar.DAY_OF_MONTH);

                    int cHour = cal.get(Calendar.HOUR_OF_DAY);
                    int cMinute = cal.get(Calendar.MINUTE);

                    //调整转换时间
                    year = cYear;
                    month = cMonth;
                    day = cDay;

                    hour = cHour;
                    minute = cMinute;
                }
            }
        }


        if (dt.ziHour) { // 晚子时
            // Forces the hour passed to the Almanac to 1, whatever clock time the steps above
            // produced.
            hour = 1;
        }

        // resultYear records the year after all realtime adjustments.
        dt.resultYear = year;

        // Same lower bound as the solar-to-lunar step above, written as 1901 or later; for earlier
        // years resultDay keeps its previous value.
        if (year >= 1901) {
            PillarData ddd = LunarConverter.solarToLunar(year, month, day);
            dt.resultDay = ddd.dayValue;
        }

        // The Almanac is built from the working copies, with hourSystem and sectFlag carried in
        // from dt.
        Almanac almanac = new Almanac(year, month, day, hour, minute, dt.hourSystem);
        almanac.flag = dt.sectFlag;

        almanac.dateText = sectMode;

        if (mode == 0) {


            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parsed in GMT so the resulting milliseconds carry no local offset or daylight shift;
            // the base date below is parsed the same way.
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            // Each field is padded to two digits: fillSlotsA fills the month slot, fillGanzhi the
            // hour slot and buildNextDayEntries the year, so month 3, day 5, hour 7, minute 9 give
            // 03-05 07:09:01.
            String monthStr = "" + almanac.fillSlotsA;
            if (almanac.fillSlotsA < 10) monthStr = "0" + almanac.fillSlotsA;
            String dayStr = "" + almanac.day;
            if (almanac.day < 10) dayStr = "0" + almanac.day;
            String hourStr = "" + almanac.fillGanzhi;
            if (almanac.fillGanzhi < 10) hourStr = "0" + almanac.fillGanzhi;
            String minuteStr = "" + almanac.minute;
            if (almanac.minute < 10) minuteStr = "0" + almanac.minute;

            String dateString =
                    "" + almanac.buildNextDayEntries + "-" + monthStr +
                            "-" + dayStr + " " + hourStr + ":" + minuteStr + ":" + "01";
            try {
                // A parse failure prints the stack trace and returns null. baseMillis and millis
                // are the base and target instants that every later step reads.
                almanac.endDate = format.parse(dateString);
                almanac.startDate = format.parse("1900-01-31 00:00:00");

                almanac.baseMillis = almanac.startDate.getTime();
                almanac.millis = almanac.endDate.getTime();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


            /* Find JieQi date */
            if (almanac.entryCount(almanac.buildNextDayEntries)) {
                // entryCount must succeed for the year before adjustIndex is used; its result is
                // stored as lunarYear, and -1 ends the chain with the null at the bottom of mode
                // 0.
                almanac.lunarYear = almanac.adjustIndex(almanac.buildNextDayEntries, almanac.millis);
                if (almanac.lunarYear != -1) {
                    int diff = almanac.lunarYear - 1804; // Position in the 60-pillar cycle counted from 1804
                    // For years before 1804 Java's remainder is negative, so 60 is added: 1800
                    // gives -4, then 56. For 1744, -60 % 60 is 0 and becomes 60, which the next
                    // line folds back to 0. For 1984, diff 180 needs no fix and 180 % 60 is 0.
                    if (diff < 0) {
                        diff = diff % 60 + 60;
                    }
                    int mDiffDays = diff % 60;
                    almanac.getCycleName = GanZhiTables.sexagenaryNames[mDiffDays];
                    if (almanac.getCycleName != null) {
                        // Static call, so it acts on GanZhiTables as a whole rather than on the
                        // instance created later.
                        GanZhiTables.setYearGanZhi(almanac.getCycleName);

                        /* Find month index based on jieqi */
                        almanac.monthIndex = almanac.dayPillar(almanac.millis);
                        // monthIndex must be positive; zero or a negative value skips everything
                        // and the method returns null.
                        if (almanac.monthIndex > 0) {
                            // computeTermTimes runs first, then computeDaysSinceTerm; both come
                            // before the term-based dayOffset and cacheTermTimes below.
                            almanac.computeTermTimes(almanac.monthIndex, almanac.buildNextDayEntries, almanac.lunarYear);

                            almanac.computeDaysSinceTerm();

                            /* Month pillar from the year pillar and month index */
                            almanac.monthGanzhi = almanac.getStemValue(almanac.getCycleName, almanac.monthIndex);
                            if (almanac.monthGanzhi != null) {
                                /* Find day pillar */
                                almanac.dayGanzhi = almanac.computeDayPillar(almanac.millis);
                                if (almanac.dayGanzhi == null)
                                    return null;

                                if (almanac.fillGanzhi == 23) {  // Hour 23 may belong to the next day
                                    // Position of today's day pillar in the 60-name cycle; a
                                    // negative index returns null.
                                    int todayday = GanZhiTables.indexOf(almanac.dayGanzhi);
                                    if (todayday < 0)
                                        return null;

                                    // Wraps at the cycle end, so index 59 becomes 0.
                                    int tomorrow = (todayday + 1) % 60;
                                    String tmorrowgz = GanZhiTables.sexagenaryNames[tomorrow];
                                    // By default the hour pillar is taken from tomorrow's day
                                    // pillar at hour 0.
                                    almanac.hourGanzhi = almanac.getHourPillar(tmorrowgz, 0);
                                    if (almanac.hourGanzhi == null)
                                        return null;
                                    // Without the flag the day pillar also moves to tomorrow. With
                                    // it, mpzwz2340 moves the day only after minute 40, so 23:41
                                    // uses tomorrow while 23:40 keeps today and recomputes the
                                    // hour pillar from today; mpzwz24 keeps today and takes the
                                    // hour pillar from today; any other sectMode keeps today with
                                    // tomorrow's hour pillar.
                                    if (!almanac.flag) {
                                        almanac.dayGanzhi = tmorrowgz; // Use tomorrow
                                    } else {
                                        if (sectMode.equals("mpzwz2340")) {
                                            if (almanac.minute > 40) {
                                                almanac.dayGanzhi = tmorrowgz;
                                            } else {
                                                almanac.hourGanzhi = almanac.getHourPillar(almanac.dayGanzhi, 0);
                                            }
                                        }
                                        if (sectMode.equals("mpzwz24")) {
                                            almanac.hourGanzhi = almanac.getHourPillar(almanac.dayGanzhi, 0);
                                        }
                                    }
                                } else {
                                    // Other hours take the hour pillar from today's day pillar and
                                    // fillGanzhi.
                                    almanac.hourGanzhi = almanac.getHourPillar(almanac.dayGanzhi, almanac.fillGanzhi);
                                    if (almanac.hourGanzhi == null)
                                        return null;
                                }

                                almanac.dayGanzhi.substring(0, 1);

                                // Whole days between the target instant and termStartTime,
                                // truncated toward zero: 2.5 days gives 2.
                                almanac.dayOffset = (int) ((almanac.millis - almanac.termStartTime) / 86400000L);
                                almanac.cacheTermTimes();

                                almanac.termMonth = 0;
                                almanac.termYear = 0;

                                /* Stem polarity of the year pillar decides the luck direction */
                                String stem = almanac.getCycleName.substring(0, 1);
                                int beg;
                                for (beg = 0; beg < 10; beg++) {
                                    if (GanZhiTables.stems[beg].equals(stem)) {
                                        break;
                                    }
                                }
                                int stemPolarity;
                                if (beg >= 10) {
                                    stemPolarity = -1;
                                } else {
                                    stemPolarity = ((beg + 1) % 2);
                                }


                                boolean isok = false;
                                if (stemPolarity != -1) {
                                    // qiYunType picks the luck method: anql or an empty value uses
                                    // the default pair, as_lj the Lj pair, as_simple the simple
                                    // pair with false, as_sr the simple pair with true, and any
                                    // other value falls back to the default pair.
                                    boolean specialjudge = AppSettings.qiYunType.equals("anql");
                                    // Direction depends on almanac.mode, the Almanac's own field
                                    // rather than the mode argument, and on polarity: with
                                    // almanac.mode 1, polarity 1 goes forward and 0 backward; with
                                    // any other almanac.mode this is reversed.
                                    if (almanac.mode == 1) {
                                        if (stemPolarity == 1) {
                                            isok = specialjudge || AppSettings.qiYunType.length() < 1
                                                    ? almanac.calcLuckForward() : AppSettings
                                                    .qiYunType.equals("as_lj") ? almanac.calcLuckForwardLj() : AppSettings
                                                    .qiYunType.equals("as_simple") ?
                                                    almanac.calcLuckForwardSimple(false) : AppSettings.qiYunType.equals
                                                    ("as_sr") ? almanac.calcLuckForwardSimple(true) :
                                                    almanac.calcLuckForward();
                                        } else {
                                            isok = specialjudge || AppSettings.qiYunType.length() < 1
                                                    ? almanac.calcLuckBackward() : AppSettings
                                                    .qiYunType.equals("as_lj") ? almanac.calcLuckBackwardLj() : AppSettings
                                                    .qiYunType.equals("as_simple") ?
                                                    almanac.calcLuckBackwardSimple(false) : AppSettings.qiYunType.equals
                                                    ("as_sr") ? almanac.calcLuckBackwardSimple(true) :
                                                    almanac.calcLuckBackward();
                                        }
                                    } else {
                                        if (stemPolarity != 1) {
                                            isok = specialjudge || AppSettings.qiYunType.length() < 1
                                                    ? almanac.calcLuckForward() : AppSettings
                                                    .qiYunType.equals("as_lj") ? almanac.calcLuckForwardLj() : AppSettings
                                                    .qiYunType.equals("as_simple") ?
                                                    almanac.calcLuckForwardSimple(false) : AppSettings.qiYunType.equals
                                                    ("as_sr") ? almanac.calcLuckForwardSimple(true) :
                                                    almanac.calcLuckForward();
                                        } else {
                                            isok = specialjudge || AppSettings.qiYunType.length() < 1
                                                    ? almanac.calcLuckBackward() : AppSettings
                                                    .qiYunType.equals("as_lj") ? almanac.calcLuckBackwardLj() : AppSettings
                                                    .qiYunType.equals("as_simple") ?
                                                    almanac.calcLuckBackwardSimple(false) : AppSettings.qiYunType.equals
                                                    ("as_sr") ? almanac.calcLuckBackwardSimple(true) :
                                                    almanac.calcLuckBackward();
                                        }
                                    }
                                }
                                if (isok) {
                                    // Starts as the device clock; it is replaced by the GMT parse
                                    // of the current local wall time below and kept if that parse
                                    // fails.
                                    long hrmillis = System.currentTimeMillis();

                                    Calendar cal = Calendar.getInstance();
                                    // Current local date and time from the default Calendar,
                                    // formatted below like the target date so both instants are
                                    // measured the same way.
                                    almanac.currentYear = cal.get(Calendar.YEAR);
                                    almanac.currentMonth = cal.get(Calendar.MONTH) + 1;
                                    almanac.currentDay = cal.get(Calendar.DAY_OF_MONTH);

                                    almanac.currentHour = cal.get(Calendar.HOUR_OF_DAY);
                                    almanac.currentMinute = cal.get(Calendar.MINUTE);

                                    boolean timescheck = false;

                                    // If the current year has no term entries, timescheck stays
                                    // false and mode 0 returns null.
                                    if (almanac.entryCount(almanac.currentYear) == false) {
                                        Log.v("test", "!constructJqList(currentYangliYear)");
                                    } else {
                                        String gmonthStr = "" + almanac.currentMonth;
                                        if (almanac.currentMonth < 10) gmonthStr = "0" + almanac.currentMonth;
                                        String gdayStr = "" + almanac.currentDay;
                                        if (almanac.currentDay < 10) gdayStr = "0" + almanac.currentDay;
                                        String ghourStr = "" + almanac.currentHour;
                                        if (almanac.currentHour < 10) ghourStr = "0" + almanac.currentHour;
                                        String gminuteStr = "" + almanac.currentMinute;
                                        if (almanac.currentMinute < 10) gminuteStr = "0" + almanac.currentMinute;

                                        SimpleDateFormat tformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        tformat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                        String gregDateString = "" + almanac.currentYear + "-" + gmonthStr +
                                                "-" + gdayStr + " " + ghourStr + ":" + gminuteStr + ":" + "01";
                                        try {
                                            hrmillis = tformat.parse(gregDateString).getTime();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Current pillar year and month index for now, computed
                                        // the same way as for the target instant.
                                        almanac.currentLunarYear = almanac.adjustIndex(almanac.currentYear, hrmillis);

                                        almanac.currentMonthIndex = almanac.dayPillar(hrmillis);

                                        ArrayList<LuckPillar> termList = almanac.termList;
                                        // At least five term entries are required so that indices
                                        // 1, size-2 and size-1 are all valid below.
                                        if (almanac.currentLunarYear >= 0 && almanac.currentMonthIndex >= 0
                                                && termList != null && termList.size() >= 5) {
                                            int size = termList.size();
                                            // Keeps the highest index from 1 upward whose start is
                                            // before now: starts at days 0, 10, 20, 30, 40 with
                                            // now at day 25 give 2. When none matched and the
                                            // index is still -1, it falls back to 0.
                                            for (int i = 1; i < size; i++) {
                                                if (hrmillis > almanac.termList.get(i).startMillis)
                                                    almanac.currentTermIndex = i;
                                            }
                                            if (almanac.currentTermIndex == -1)
                                                almanac.currentTermIndex = 0;
                                            // Past the last entry by more than the last interval
                                            long lastStart = almanac.termList.get(size - 1).startMillis;
                                            // The threshold is the last start plus the gap between
                                            // the last two starts: starts at 90 and 100 give 110,
                                            // and any current time beyond that resets the index to
                                            // 1.
                                            if (hrmillis > lastStart - almanac.termList.get(size - 2).startMillis + lastStart) {
                                                almanac.currentTermIndex = 1;
                                                String firstPillar = almanac.termList.get(1).pillar;
                                            }
                                            timescheck = true;
                                        }
                                    }

                                    if (timescheck) {
                                        GanZhiTables ganZhiTables = new GanZhiTables();

                                        // offset prefers luckPillarOffset, then defaultOffset, and
                                        // is 0 when neither is positive; only the mg_mq_offset
                                        // setting reads it.
                                        int offset = almanac.luckPillarOffset > 0 ? almanac.luckPillarOffset
                                                : almanac.defaultOffset > 0 ? almanac.defaultOffset : 0;

                                        // mingGongMonth comes from monthOrder for the target year
                                        // and instant and feeds most of the fate palace settings
                                        // below.
                                        almanac.mingGongMonth = almanac.monthOrder(almanac.buildNextDayEntries, almanac.millis);

                                        // clock is the hour pillar's second character and lyr the
                                        // year pillar's first; every fate palace call below takes
                                        // these two.
                                        String clock = almanac.hourGanzhi.substring(1, 2);
                                        String lyr = almanac.getCycleName.substring(0, 1);

                                        /* Fate palace */
                                        if (AppSettings.mingGongSet.equals("mg_mq_offset")) {
                                            if (offset > 0) {
                                                almanac.mingGong = ganZhiTables.getMonthGanZhiOffset(almanac.mingGongMonth,
                                                        offset, clock, lyr);
                                            } else {
                                                almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.mingGongMonth, clock, lyr);
                                            }
                                        } else if (AppSettings.mingGongSet.equals("mg_mq")) {
                                            almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.mingGongMonth, clock, lyr);
                                        } else if (AppSettings.mingGongSet.equals("mg_jieqi")) {
                                            almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.monthIndex, clock, lyr);
                                        } else if (AppSettings.mingGongSet.equals("mg_nlmonth")) {
                                            if (almanac.hasLeapMonth) {
                                                almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.leapMonth,
                                                        clock, lyr);
                                            } else {//No leap month, use the conventional month.
                                                almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.mingGongMonth,
                                                        clock, lyr);
                                            }
                                        } else {
                                            almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.mingGongMonth, clock, lyr);
                                        }

                                        // The instance setters receive the term month and the
                                        // month pillar after the fate palace is chosen.
                                        ganZhiTables.setTermGanZhi(almanac.monthIndex, clock, lyr);
                                        ganZhiTables.setMonthGanZhi(almanac.monthGanzhi);

                                        /* Branch order starting from the year branch */
                                        String gong = almanac.getCycleName.substring(1, 2);
                                        for (beg = 0; beg < 12; beg++) {
                                            if (GanZhiTables.branches[beg].equals(gong)) {
                                                break;
                                            }
                                        }
                                        if (beg < 12) {
                                            for (int ps = 0; ps < 12; ps++) {
                                                almanac.branchOrder[ps] = GanZhiTables.branches[(beg + ps) % 12];
                                            }
                                        }

                                        // For each term entry the palace order is rebuilt from
                                        // mingGong, then up to ten of that term's entries get a
                                        // palace.
                                        for (int pos = 0; pos < almanac.termList.size(); pos++) {
                                            String s = almanac.mingGong;
                                            // The target is mingGong's second character when it
                                            // has two, mingGong itself when it has one, and a
                                            // fixed fallback branch for any other length.
                                            String target = s.length() == 2 ? s.substring(1, 2) : "巳";
                                            if (s.length() == 1)
                                                target = s;

                                            int start = 0;

                                            for (; start < 12; start++) {
                                                if (GanZhiTables.branches[start].equals(target))
                                                    break;
                                            }

                                            /* Palace order counted backwards from the fate palace branch */
                                            if (start < 12) {
                                                // Counts backwards: start 5 gives 5, 4, 3, 2, 1, 0,
                                                // 11, 10, ..., 6. If the target is not a branch,
                                                // palaceOrder keeps its previous contents.
                                                for (int ps = 0; ps < 12; ps++) {
                                                    int i = (start + 12 - ps) % 12;
                                                    almanac.palaceOrder[ps] = GanZhiTables.branches[i];
                                                }
                                            }

                                            int entryCount = almanac.termList.get(pos).entries.size();
                                            // At most ten entries per term are mapped, fewer if
                                            // the term has fewer.
                                            for (beg = 0; beg < entryCount && beg < 10; beg++) {
                                                String pne = almanac.termList.get(pos).entries.get(beg).name;
                                                // Each entry's branch is the second character of its
                                                // name, or the fixed fallback branch for names not
                                                // two characters long.
                                                String mmm = pne.length() == 2 ? pne.substring(1, 2) : "巳";
                                                String[] palaces = almanac.termList.get(pos).palaces;

                                                int ii = 0;
                                                for (; ii < 12; ii++) {
                                                    if (almanac.branchOrder[ii].equals(mmm))
                                                        break;
                                                }

                                                // The entry's position in branchOrder picks the
                                                // palace at the same position in palaceOrder, so
                                                // position 2 stores palaceOrder[2]; a branch absent
                                                // from branchOrder stores an empty string.
                                                palaces[beg] = ii >= 12 ? "" : almanac.palaceOrder[ii];
                                            }
                                        }

                                        // Mode 0 returns a result only from here; every earlier
                                        // stop falls through to the null below.
                                        return almanac;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        } else if (mode == 1) {

            // Mode 1 repeats the mode 0 date parsing and pillar chain unchanged up to the hour
            // pillar, then sets the fate palace without luck direction, current-time checks or
            // palace orders.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            String monthStr = "" + almanac.fillSlotsA;
            if (almanac.fillSlotsA < 10) monthStr = "0" + almanac.fillSlotsA;
            String dayStr = "" + almanac.day;
            if (almanac.day < 10) dayStr = "0" + almanac.day;
            String hourStr = "" + almanac.fillGanzhi;
            if (almanac.fillGanzhi < 10) hourStr = "0" + almanac.fillGanzhi;
            String minuteStr = "" + almanac.minute;
            if (almanac.minute < 10) minuteStr = "0" + almanac.minute;

            String dateString =
                    "" + almanac.buildNextDayEntries + "-" + monthStr +
                            "-" + dayStr + " " + hourStr + ":" + minuteStr + ":" + "01";
            try {
                almanac.endDate = format.parse(dateString);
                almanac.startDate = format.parse("1900-01-31 00:00:00");

                almanac.baseMillis = almanac.startDate.getTime();
                almanac.millis = almanac.endDate.getTime();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


            /* Find JieQi date */
            boolean timescheck = false;
            if (almanac.entryCount(almanac.buildNextDayEntries)) {
                almanac.lunarYear = almanac.adjustIndex(almanac.buildNextDayEntries, almanac.millis);
                if (almanac.lunarYear != -1) {
                    int diff = almanac.lunarYear - 1804; // Position in the 60-pillar cycle counted from 1804
                    // Years before 1804 are folded into 0..59 exactly as in mode 0.
                    if (diff < 0) {
                        diff = diff % 60 + 60;
                    }
                    int mDiffDays = diff % 60;
                    almanac.getCycleName = GanZhiTables.sexagenaryNames[mDiffDays];
                    if (almanac.getCycleName != null) {
                        GanZhiTables.setYearGanZhi(almanac.getCycleName);

                        /* Find month index based on jieqi */
                        almanac.monthIndex = almanac.dayPillar(almanac.millis);
                        if (almanac.monthIndex > 0) {
                            almanac.computeTermTimes(almanac.monthIndex, almanac.buildNextDayEntries, almanac.lunarYear);

                            almanac.computeDaysSinceTerm();

                            /* Month pillar from the year pillar and month index */
                            almanac.monthGanzhi = almanac.getStemValue(almanac.getCycleName, almanac.monthIndex);
                            if (almanac.monthGanzhi != null) {
                                /* Find day pillar */
                                almanac.dayGanzhi = almanac.computeDayPillar(almanac.millis);
                                if (almanac.dayGanzhi == null)
                                    return null;

                                if (almanac.fillGanzhi == 23) {  // Hour 23 may belong to the next day
                                    int todayday = GanZhiTables.indexOf(almanac.dayGanzhi);
                                    if (todayday < 0)
                                        return null;

                                    int tomorrow = (todayday + 1) % 60;
                                    String tmorrowgz = GanZhiTables.sexagenaryNames[tomorrow];
                                    almanac.hourGanzhi = almanac.getHourPillar(tmorrowgz, 0);
                                    if (almanac.hourGanzhi == null)
                                        return null;
                                    if (!almanac.flag) {
                                        almanac.dayGanzhi = tmorrowgz; // Use tomorrow
                                    } else {
                                        if (sectMode.equals("mpzwz2340")) {
                                            if (almanac.minute > 40) {
                                                almanac.dayGanzhi = tmorrowgz;
                                            } else {
                                                almanac.hourGanzhi = almanac.getHourPillar(almanac.dayGanzhi, 0);
                                            }
                                        }
                                        if (sectMode.equals("mpzwz24")) {
                                            almanac.hourGanzhi = almanac.getHourPillar(almanac.dayGanzhi, 0);
                                        }
                                    }
                                } else {
                                    almanac.hourGanzhi = almanac.getHourPillar(almanac.dayGanzhi, almanac.fillGanzhi);
                                    if (almanac.hourGanzhi == null)
                                        return null;
                                }

                                almanac.dayGanzhi.substring(0, 1);

                                almanac.dayOffset = (int) ((almanac.millis - almanac.termStartTime) / 86400000L);
                                almanac.cacheTermTimes();


                                GanZhiTables ganZhiTables = new GanZhiTables();

                                // Same preference as in mode 0: luckPillarOffset, then
                                // defaultOffset, else 0.
                                int jbmp = (almanac.luckPillarOffset > 0 ? almanac.luckPillarOffset : almanac.defaultOffset
                                        > 0 ? almanac.defaultOffset : 0);

                                almanac.mingGongMonth = almanac.monthOrder(almanac.buildNextDayEntries, almanac.millis);
                                /* Fate palace */
                                if (AppSettings.mingGongSet.equals("mg_mq_offset")) {
                                    if (jbmp > 0) {
                                        almanac.mingGong = ganZhiTables.getMonthGanZhiOffset(almanac.mingGongMonth, jbmp,
                                                almanac.hourGanzhi.substring(1, 2), almanac.getCycleName.substring(0, 1));
                                    } else {
                                        almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.mingGongMonth,
                                                almanac.hourGanzhi.substring(1, 2), almanac.getCycleName.substring(0, 1));
                                    }
                                } else if (AppSettings.mingGongSet.equals("mg_mq")) {
                                    almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.mingGongMonth,
                                            almanac.hourGanzhi.substring(1, 2), almanac.getCycleName.substring(0, 1));
                                } else if (AppSettings.mingGongSet.equals("mg_jieqi")) {
                                    almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.monthIndex,
                                            almanac.hourGanzhi.substring(1, 2), almanac.getCycleName.substring(0, 1));
                                } else if (AppSettings.mingGongSet.equals("mg_nlmonth")) {
                                    if (almanac.hasLeapMonth) {
                                        almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.leapMonth,
                                                almanac.hourGanzhi.substring(1, 2), almanac.getCycleName.substring(0, 1));
                                    } else {//No leap month, use the conventional month.
                                        almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.mingGongMonth,
                                                almanac.hourGanzhi.substring(1, 2), almanac.getCycleName.substring(0, 1));
                                    }
                                } else {
                                    almanac.mingGong = ganZhiTables.getGanZhiByOffset(almanac.mingGongMonth,
                                            almanac.hourGanzhi.substring(1, 2), almanac.getCycleName.substring(0, 1));
                                }

                                ganZhiTables.setTermGanZhi(almanac.monthIndex,
                                        almanac.hourGanzhi.substring(1, 2), almanac.getCycleName.substring(0, 1));
                                ganZhiTables.setMonthGanZhi(almanac.monthGanzhi);

                                timescheck = true;

                            }


                        }
                    }
                }
            }

            // Any step above that stopped early leaves timescheck false and yields null.
            if (timescheck == false)
                return null;
        } else {
            // Modes other than 0 and 1 return null.
            return null;
        }


        // Reached only from mode 1, after its fate palace step succeeded.
        return almanac;
    }

}
