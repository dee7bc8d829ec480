/*
 * Computes a four-pillar chart for a Gregorian birth moment, along with decade luck entries and a
 * palace-branch mapping. Results are kept in public fields and copied into the static
 * ChartSettings and ChartTimes holders. The constructor stores the inputs and, from 1901 on, lunar
 * values from LunarConverter. compute() loads the solar-term lists around the birth year, finds
 * the term-bounded month and the adjusted year, derives the year, month, day and hour names from
 * GanZhiTable, and picks one of six entry builders by stem polarity, mode and
 * AppSettings.qiYunType. It then reloads the term lists for the present year to find which entry
 * holds now, and maps each entry's names to palace branches.
 */
package app.ui.listeners;

import app.dorrorel.listener.GanZhiTable;

import android.util.Log;

import app.ui.listeners2.ChartSettings;
import app.settings.AppSettings;
import app.settings.ChartTimes;
import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds one chart: inputs, the intermediate term windows and the built entries all live in mutable
 * public fields shared by compute(), the builders and the getters, so the order compute() calls
 * them in matters.
 */
public class LunarCalendar {
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public int hour = 0;
    public int minute = 0;
    /**
     * Direction switch: compute() counts forward to the next term when mode is 1 and the year stem
     * is yang, or when mode is anything else and the stem is yin; fillTenNames also picks its base
     * pair from it.
     */
    public int mode = 1;
    public Date birthDate = null;
    /**
     * Source of the per-year term lists; each list is indexed 0..23, and the code reads the entry
     * at index 21 as the start of 立春 (see getSolarTermIndex).
     */
    public TermTable termTable = new TermTable();
    /**
     * Terms of the year being charted; previousTerms and nextTerms hold the neighbouring years,
     * and loadTermTables replaces all three together.
     */
    public List<TimedNote> currentTerms = null;
    public List<TimedNote> previousTerms = null;
    public List<TimedNote> nextTerms = null;
    /**
     * Written only by termTimeMillis, which overwrites it on every call.
     */
    public List<TimedNote> scratchTerms = null;
    /**
     * Year adjusted by the 立春 boundary in adjustYearByTerm; e.g. a birth before 立春 of 2000 gives
     * 1999.
     */
    public int yearOffset = 0;
    public int yearCycleOffset = 0;
    /**
     * Set by compute() when the present moment lies more than one entry-length past the last
     * entry's start; getDisplayIndex then reports 1.
     */
    public boolean leapFlag = false;
    public String yearGanZhi = "";
    public String monthGanZhi = "";
    public String dayGanZhi = "";
    public String hourGanZhi = "";
    public String fiveElements = "";
    /**
     * termTime1..termTime4 are the starts of 立春 (previous year), 立夏, 立秋 and 立冬 (current year), as
     * getSolarTermIndex labels those indices.
     */
    public long termTime1 = 0;
    public long termTime2 = 0;
    public long termTime3 = 0;
    public long termTime4 = 0;
    public long termTime5 = 0;
    public long termTime6 = 0;
    public long termTime7 = 0;
    public long termTime8 = 0;
    public int daysSinceTerm = 0;
    /**
     * First year of the first decade entry: yearOffset plus the years counted by the chosen
     * builder.
     */
    public int decadeStart = 0;
    /**
     * Month number 1..12 counted from 立春, as returned by getSolarTermIndex.
     */
    public int termIndex = 0;
    /**
     * After a builder runs this is the 0-based month used by termTimeMillis and getMonthName; the
     * Sr builders leave the raw block count there instead.
     */
    public int monthSlot = 0;
    public int dayRemainder = 0;
    public int dayIndex = 0;
    public int branchIndex = 0;
    public int yearStemIndex = 0;
    /**
     * Number of decade entries each builder appends after the optional pre-luck entry.
     */
    public int entryCount = 10;
    /**
     * When true, compute() applies the variant rules for births in hour 23 instead of always
     * moving to the next day.
     */
    public boolean altRules = false;
    public String variant = "";
    public int cycleIndex = 0;
    public String dayStem = "";
    public long birthMillis = 0;
    /**
     * termStartMillis and termEndMillis bound the term month found by the last getSolarTermIndex
     * call; the builders measure the birth against them.
     */
    public long termStartMillis = 0;
    public long termEndMillis = 0;
    public String termName = null;
    public String termNameNext = null;
    public String dayStemChar = "";
    /**
     * Entry 0 is the pre-luck entry when it has any years, followed by entryCount decade entries;
     * startMillis is expected to rise with the index.
     */
    public ArrayList<LuckPillar> entries = new ArrayList<>();
    /**
     * Scratch rings of 12 branches built at the end of compute(): Asc runs forward from the year
     * branch, Desc runs backward from the palace branch.
     */
    public String[] monthBranchesDesc = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
    public String[] monthBranchesAsc = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * From LunarConverter.solarToLunar in the constructor (dayValue and hourValue); both stay 0
     * before 1901.
     */
    public int yearStartA = 0;
    public int yearStartB = 0;
    public int adjustedYearA = 0;
    public int termIndexCurrent = 0;
    public int currentYear = 0;
    public int currentMonth = 0;
    public int currentDay = 0;
    public int currentHour = 0;
    public int currentMinute = 0;
    /**
     * False for years before 1901, where no LunarConverter data is read; compute() then skips the
     * lunar-year fields and the mg_nlmonth substitution.
     */
    public boolean supportedRange = true;
    public Date epochDate = null;
    public long epochBaseMillis = 0;
    public int termCycle = 0;
    public int termSlot = 0;
    public int termSubslot = 0;

    public String currentEntryName = null;
    /**
     * Index into entries of the entry that holds the present moment; stays -1 until compute()
     * reaches the entry search.
     */
    public int currentEntryIndex = -1;
    public String yearLabel = "";
    public String monthLabel2 = "";
    public String dayLabel = "";
    /**
     * Days (1-based) into the current term month: B counts from slotTime2, A from slotBaseMillis;
     * see computeDayCounts.
     */
    public int dayOffsetA = 0;
    public int dayOffsetB = 0;
    public long slotBaseMillis = 0;
    public String slotStemName = "";
    /**
     * slotTime1..3 and slotBaseMillis are the term boundaries around the birth month chosen by
     * setMonthBounds.
     */
    public long slotTime1 = 0;
    public String prevBranchName = "";
    public long slotTime3 = 0;
    public String nextBranchName = "";
    public long slotTime2 = 0;
    public String prevStemName = "";

    /**
     * Returns true only when every stage succeeds and the present-moment lookup finds at least
     * five entries; any null name, missing term table or unmatched stem returns false, leaving the
     * fields partly filled.
     */
    public boolean compute() {
        // Both birth and epoch strings are parsed as GMT so that whole-day divisions by 86400000
        // ms fall on wall-clock day boundaries with no DST shift.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Zero-pads each field so the string matches yyyy-MM-dd HH:mm:ss; e.g. month 3 becomes
        // "03".
        String str1 = month + "";
        if (month < 10) {
            str1 = "0" + month;
        }

        String str2 = day + "";
        if (day < 10) {
            str2 = "0" + day;
        }

        String str3 = hour + "";
        if (hour < 10) {
            str3 = "0" + hour;
        }

        String str4 = minute + "";
        if (minute < 10) {
            str4 = "0" + minute;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append("-");
        builder.append(str1);
        builder.append("-");
        builder.append(str2);
        builder.append(" ");
        builder.append(str3);
        builder.append(":");
        builder.append(str4);
        // Seconds are fixed at 01, so a birth exactly on a minute is placed one second after it.
        builder.append(":01");
        String dateStr = builder.toString();

        try {
            birthDate = simpleDateFormat.parse(dateStr);
            // Epoch for getDayGanZhi; its day count plus 40 selects the day name.
            Date baseDate = simpleDateFormat.parse("1900-01-31 00:00:00");
            epochDate = baseDate;
            epochBaseMillis = baseDate.getTime();
            birthMillis = birthDate.getTime();
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }

        // Loads the term lists for the year before, of and after the birth year; every later
        // lookup reads them.
        if (!loadTermTables(year)) {
            return false;
        }

        // Must run after loadTermTables, because it compares against previousTerms[21] and
        // currentTerms[21].
        yearOffset = adjustYearByTerm(year, birthMillis);
        if (yearOffset == -1) {
            return false;
        }

        // Year index relative to 1804; e.g. yearOffset 1984 gives 180, and 180 % 60 = 0 picks the
        // first name. Years before 1804 go through StringUtils.wrapNegative first.
        int yearIndex = yearOffset - 1804;
        if (yearIndex < 0) {
            yearIndex = StringUtils.wrapNegative(yearIndex, 60, 60);
        }
        yearGanZhi = GanZhiTable.sexagenaryNames[yearIndex % 60];
        if (yearGanZhi == null) {
            return false;
        }

        // Sound-element label of the year name, taken from GanZhiTable.naYin.
        fiveElements = GanZhiTable.naYin(yearGanZhi);
        // Besides the month number this sets termStartMillis, termEndMillis, termName and
        // termNameNext, which daysSinceTerm and the builders read later.
        termIndex = getSolarTermIndex(birthMillis);
        // getSolarTermIndex returns 1..12 on success and -1 when the birth lies outside every term
        // window it checks.
        if (termIndex <= 0) {
            return false;
        }

        // Passes the birth year and the adjusted year so setMonthBounds can tell a birth before 立春
        // (year > yearOffset) and read the previous year's terms.
        setMonthBounds(termIndex, year, yearOffset);
        // Depends on the slot times setMonthBounds has just set.
        computeDayCounts();
        // Month name from the year stem's five-pair table, indexed by termIndex - 1.
        monthGanZhi = getMonthGanZhi(yearGanZhi, termIndex);
        if (monthGanZhi == null) {
            return false;
        }

        dayGanZhi = getDayGanZhi(birthMillis);
        if (dayGanZhi == null) {
            return false;
        }

        // Hour 23 belongs to the first two-hour slot of the next day, so its label is built from
        // the following day's name.
        if (hour == 23) {
            int dayIdx = GanZhiTable.indexOf(dayGanZhi);
            if (dayIdx < 0) {
                return false;
            }
            // getBranchName wraps modulo 60, so the last day name (index 59) is followed by index
            // 0.
            String nextDayGanZhi = getBranchName(dayIdx + 1);
            hourGanZhi = getStemSlotLabel(nextDayGanZhi, 0);
            if (hourGanZhi == null) {
                return false;
            }
            // With altRules the day pillar does not move automatically: mpzwz2340 moves it only
            // after minute 40 and otherwise relabels the hour from the same day, mpzwz24 keeps the
            // day and relabels the hour, and any other variant keeps the day with the next-day
            // hour label.
            if (altRules) {
                if (variant.equals("mpzwz2340") && minute > 40) {
                    dayGanZhi = nextDayGanZhi;
                } else if (variant.equals("mpzwz2340")) {
                    hourGanZhi = getStemSlotLabel(dayGanZhi, 0);
                }

                if (variant.equals("mpzwz24")) {
                    hourGanZhi = getStemSlotLabel(dayGanZhi, 0);
                }
            } else {
                // Default rule: a birth at 23:xx takes the next day's name for the day pillar as
                // well.
                dayGanZhi = nextDayGanZhi;
            }
        } else {
            // Hours 0..22 map to twelve two-hour slots inside getStemSlotLabel; hour 0 falls in
            // slot 0.
            hourGanZhi = getStemSlotLabel(dayGanZhi, hour);
            if (hourGanZhi == null) {
                return false;
            }
        }

        // The stem is read after the hour-23 rules because they may have replaced dayGanZhi.
        dayStem = dayGanZhi.substring(0, 1);
        // Whole days since the start of the term month, truncated; e.g. 5 days and 3 hours gives
        // 5. ChartTimes.dayCount stores it 1-based.
        daysSinceTerm = (int) ((birthMillis - termStartMillis) / 86400000L);
        // Copies the pillars into static holders read elsewhere; another compute() call on any
        // instance overwrites them.
        ChartSettings.pendingText = termName;
        ChartSettings.yearPillar = yearGanZhi;
        ChartSettings.monthPillar = monthGanZhi;
        ChartSettings.dayPillar = dayGanZhi;
        ChartSettings.hourPillar = hourGanZhi;
        ChartSettings.dayStem = dayGanZhi.substring(0, 1);
        ChartTimes.fiveElements = fiveElements;
        ChartSettings.extraCount = yearOffset;
        ChartTimes.termName = termName;
        ChartTimes.dayCount = daysSinceTerm + 1;
        ChartTimes.termIndex = termIndex;
        // Start times and names of 立春 (previous list) and of 立夏, 立秋 and 立冬 (current list), as
        // getSolarTermIndex labels those indices.
        termTime1 = previousTerms.get(21).date.getTime();
        termTime2 = currentTerms.get(3).date.getTime();
        termTime3 = currentTerms.get(9).date.getTime();
        termTime4 = currentTerms.get(15).date.getTime();
        termName1 = previousTerms.get(21).text;
        termName2 = currentTerms.get(3).text;
        termName3 = currentTerms.get(9).text;
        termName4 = currentTerms.get(15).text;
        // Day N after the first or third of these terms, when the birth falls before the next one.
        daysAfterTerm1 = birthMillis >= termTime1 && birthMillis < termTime2 ? (int) ((birthMillis - termTime1) / 86400000L) + 1 : 0;
        // Same day count for the 立秋 to 立冬 span; 0 when the birth is outside it.
        daysAfterTerm3 = birthMillis >= termTime3 && birthMillis < termTime4 ? (int) ((birthMillis - termTime3) / 86400000L) + 1 : 0;
        // termEndMillis still holds the end of the birth's term month here, since nothing has
        // called getSolarTermIndex again yet.
        nextQiCount = (int) ((termEndMillis - birthMillis) / 86400000L);
        ChartTimes.termTime1 = termTime1;
        ChartTimes.termTime2 = termTime2;
        ChartTimes.termTime3 = termTime3;
        ChartTimes.termTime4 = termTime4;
        ChartTimes.year = year;
        ChartTimes.month = month;
        ChartTimes.day = day;
        ChartTimes.birthMillis = birthMillis;
        // Terms at even indices 0, 12, 6 and 18 of the current list; stored for other chart code
        // through ChartTimes.
        termTime5 = currentTerms.get(0).date.getTime();
        termTime6 = currentTerms.get(12).date.getTime();
        termTime7 = currentTerms.get(6).date.getTime();
        termTime8 = currentTerms.get(18).date.getTime();
        ChartTimes.termTime5 = termTime5;
        ChartTimes.termTime6 = termTime6;
        ChartTimes.termTime7 = termTime7;
        ChartTimes.termTime8 = termTime8;

        // The term counters are reset so a builder that fails early leaves them at zero.
        boolean built = false;
        termSubslot = 0;
        termSlot = 0;
        termCycle = 0;
        String yearStem = yearGanZhi.substring(0, 1);
        int stemIndex;
        // Linear search for the year stem; stemIndex ends at 10 when nothing matches.
        for (stemIndex = 0; stemIndex < 10 && !GanZhiTable.stems[stemIndex].equals(yearStem); stemIndex++) {
        }
        // 1 for yang stems, 0 for yin stems, -1 if the stem is unknown
        int polarity = stemIndex >= 10 ? -1 : (stemIndex + 1) % 2;
        // An unknown stem builds nothing, so compute() returns false.
        if (polarity != -1) {
            // "anql" or an empty setting selects the default builder for the direction; "as_lj",
            // "as_simple" and "as_sr" select the others, and any other value falls back to the
            // default.
            String method = AppSettings.qiYunType;
            boolean defaultMethod = method.equals("anql");
            // the mode decides which polarity counts forward to the next term
            boolean countForward = mode == 1 ? polarity == 1 : polarity != 1;
            // Forward builders measure from the birth to termEndMillis; backward builders measure
            // from termStartMillis to the birth.
            if (countForward) {
                if (!defaultMethod && method.length() >= 1) {
                    if (method.equals("as_lj")) {
                        built = buildEntriesShiftedPlain();
                    } else if (method.equals("as_simple")) {
                        built = buildEntriesShiftedSr(false);
                    } else if (method.equals("as_sr")) {
                        built = buildEntriesShiftedSr(true);
                    } else {
                        built = buildEntriesShifted();
                    }
                } else {
                    built = buildEntriesShifted();
                }
            } else if (defaultMethod || method.length() < 1) {
                // Backward counting: buildEntriesMain for the default, buildEntriesWithSr for the
                // simple and sr settings, buildEntriesPlain for as_lj.
                built = buildEntriesMain();
            } else if (!method.equals("as_lj")) {
                if (method.equals("as_simple")) {
                    built = buildEntriesWithSr(false);
                } else if (method.equals("as_sr")) {
                    built = buildEntriesWithSr(true);
                } else {
                    built = buildEntriesMain();
                }
            } else {
                built = buildEntriesPlain();
            }
        }

        // The remaining work locates the present moment among the entries and assigns palace
        // branches.
        if (built) {
            long currentTimeMillis = System.currentTimeMillis();
            // Calendar field constants: 1 is YEAR, 2 is the 0-based MONTH, 5 DAY_OF_MONTH, 11
            // HOUR_OF_DAY, 12 MINUTE, read in the device time zone.
            Calendar instance = Calendar.getInstance();
            currentYear = instance.get(1);
            currentMonth = instance.get(2) + 1;
            currentDay = instance.get(5);
            currentHour = instance.get(11);
            currentMinute = instance.get(12);
            // ready stays false unless the present moment can be placed, and without it compute()
            // returns false.
            boolean ready = false;
            int monthNumber = -1;
            // This replaces currentTerms, previousTerms and nextTerms with the present year's
            // lists; the birth-year lists are no longer held after this point.
            if (!loadTermTables(currentYear)) {
                Log.v("test", "!constructJqList(currentYangliYear)");
            } else {
                // The local wall-clock reading is rebuilt as a string and parsed as GMT, so it
                // lies on the same scale as birthMillis.
                String nowMonth = currentMonth + "";
                if (currentMonth < 10) {
                    nowMonth = "0" + currentMonth;
                }
                String nowDay = currentDay + "";
                if (currentDay < 10) {
                    nowDay = "0" + currentDay;
                }
                String nowHour = currentHour + "";
                if (currentHour < 10) {
                    nowHour = "0" + currentHour;
                }
                String nowMinute = currentMinute + "";
                if (currentMinute < 10) {
                    nowMinute = "0" + currentMinute;
                }
                SimpleDateFormat nowFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                nowFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                StringBuilder nowBuilder = new StringBuilder();
                nowBuilder.append(currentYear);
                nowBuilder.append("-");
                nowBuilder.append(nowMonth);
                nowBuilder.append("-");
                nowBuilder.append(nowDay);
                nowBuilder.append(" ");
                nowBuilder.append(nowHour);
                nowBuilder.append(":");
                nowBuilder.append(nowMinute);
                nowBuilder.append(":01");
                String nowStr = nowBuilder.toString();
                try {
                    // If parsing fails, the raw System.currentTimeMillis() value taken above is
                    // kept.
                    currentTimeMillis = nowFormat.parse(nowStr).getTime();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // These two calls only check that the present moment fits the reloaded term lists;
                // getSolarTermIndex also overwrites termStartMillis and termEndMillis with the
                // present month's window.
                adjustedYearA = adjustYearByTerm(currentYear, currentTimeMillis);
                termIndexCurrent = getSolarTermIndex(currentTimeMillis);
                // adjustYearByTerm returns -1 when term lists are missing; getSolarTermIndex
                // returns -1 when no window matches.
                if (adjustedYearA >= 0 && termIndexCurrent >= 0 && entries != null) {
                    int size = entries.size();
                    // Fewer than five entries leaves ready false, and compute() then returns
                    // false.
                    if (size >= 5) {
                        leapFlag = false;
                        // Keeps the last entry from index 1 on whose start precedes now, relying
                        // on ascending startMillis; entry 0 is chosen only when none qualifies.
                        for (int idx = 1; idx < size; idx++) {
                            LuckPillar entry = entries.get(idx);
                            if (currentTimeMillis > entry.startMillis) {
                                currentEntryName = entry.ganZhi;
                                currentEntryIndex = idx;
                            }
                        }
                        if (currentEntryIndex == -1) {
                            currentEntryIndex = 0;
                        }
                        // The span of the last entry is taken to equal the gap between the last
                        // two starts; e.g. starts 10 years apart mean wrapping begins 10 years
                        // after the last start.
                        long lastTime = entries.get(size - 1).startMillis;
                        // past the end of the last entry: wrap around to the first decade
                        if (currentTimeMillis > lastTime - entries.get(size - 2).startMillis + lastTime) {
                            leapFlag = true;
                            currentEntryIndex = 1;
                            currentEntryName = entries.get(1).ganZhi;
                        }
                        // leapFlag is cleared above so each run recomputes it.
                        ready = true;
                    }
                }
            }

            if (ready) {
                GanZhiTable palaceTable = new GanZhiTable();
                // Day offset for the mg_mq_offset method: dayOffsetB if positive, otherwise
                // dayOffsetA if positive, otherwise 0.
                int slotOffset = dayOffsetB;
                if (slotOffset <= 0) {
                    slotOffset = dayOffsetA;
                    if (slotOffset <= 0) {
                        slotOffset = 0;
                    }
                }
                long birth = birthMillis;
                // A fresh TermTable is read for the birth year because the instance lists now
                // belong to the present year.
                TermTable birthTable = new TermTable();
                List<TimedNote> birthYearTerms = birthTable.getYearTerms(year);
                List<TimedNote> priorYearTerms = birthTable.getYearTerms(year - 1);
                // If either list is missing, monthNumber stays -1 and is still passed on to the
                // palace lookup.
                if (priorYearTerms != null && birthYearTerms != null) {
                    // Indices 20 and 22 of the previous year bound month 1; 18 to 20 bound month
                    // 12.
                    long firstStart = priorYearTerms.get(20).date.getTime();
                    long firstEnd = priorYearTerms.get(22).date.getTime();
                    if (birth >= firstStart && birth < firstEnd) {
                        monthNumber = 1;
                    } else if (birth >= priorYearTerms.get(18).date.getTime() && birth < firstStart) {
                        monthNumber = 12;
                    } else {
                        // months 2..12 and then 1, bounded by every second term of the birth year
                        long start = firstEnd;
                        for (int termPos = 0; termPos < 12; termPos++) {
                            long end = birthYearTerms.get(termPos * 2).date.getTime();
                            if (birth >= start && birth < end) {
                                // termPos 0 gives month 2, termPos 10 gives 12 and termPos 11
                                // wraps to 1; e.g. a birth between terms 4 and 6 of the birth year
                                // is reached at termPos 3 and gives month 5.
                                monthNumber = (termPos + 1) % 12 + 1;
                                break;
                            }
                            start = end;
                        }
                    }
                }

                // AppSettings.mingGongSet picks which month number feeds the palace lookup: the
                // term-bounded monthNumber, termIndex for mg_jieqi, or yearStartB for mg_nlmonth
                // when supportedRange holds.
                String palaceMethod = AppSettings.mingGongSet;
                if (!palaceMethod.equals("mg_mq_offset")) {
                    if (palaceMethod.equals("mg_mq")) {
                        // Each lookup uses the hour branch (second character of hourGanZhi) and
                        // the year stem (first character of yearGanZhi).
                        monthLabel2 = palaceTable.getGanZhiByOffset(monthNumber, hourGanZhi.substring(1, 2), yearGanZhi.substring(0, 1));
                    } else if (!palaceMethod.equals("mg_jieqi")) {
                        if (palaceMethod.equals("mg_nlmonth") && supportedRange) {
                            monthNumber = yearStartB;
                        }
                        monthLabel2 = palaceTable.getGanZhiByOffset(monthNumber, hourGanZhi.substring(1, 2), yearGanZhi.substring(0, 1));
                    } else {
                        monthLabel2 = palaceTable.getGanZhiByOffset(termIndex, hourGanZhi.substring(1, 2), yearGanZhi.substring(0, 1));
                    }
                } else if (slotOffset > 0) {
                    // Only mg_mq_offset with a positive day offset uses the offset form; with
                    // offset 0 it behaves like mg_mq.
                    monthLabel2 = palaceTable.getMonthGanZhiOffset(monthNumber, slotOffset, hourGanZhi.substring(1, 2), yearGanZhi.substring(0, 1));
                } else {
                    monthLabel2 = palaceTable.getGanZhiByOffset(monthNumber, hourGanZhi.substring(1, 2), yearGanZhi.substring(0, 1));
                }
                // yearLabel and dayLabel are computed the same way for every palace method.
                yearLabel = palaceTable.termPalaceName(termIndex, hourGanZhi.substring(1, 2), yearGanZhi.substring(0, 1));
                dayLabel = palaceTable.monthPillarLabel(monthGanZhi);

                String yearBranch = yearGanZhi.substring(1, 2);
                int branchStart;
                // Finds the year branch; if absent, monthBranchesAsc keeps its previous contents
                // (initially empty strings).
                for (branchStart = 0; branchStart < 12 && !GanZhiTable.branches[branchStart].equals(yearBranch); branchStart++) {
                }
                if (branchStart < 12) {
                    // Asc[n] is the branch n steps after the year branch; e.g. year branch at
                    // index 3 puts branches[3] at Asc[0] and branches[4] at Asc[1].
                    for (int n = 0; n < 12; n++) {
                        monthBranchesAsc[n] = GanZhiTable.branches[(branchStart + n) % 12];
                    }
                }
                // The palace ring depends only on monthLabel2, so each pass rebuilds the same Desc
                // ring before mapping that entry's names.
                for (int e = 0; e < entries.size(); e++) {
                    String palace = monthLabel2;
                    // A one-character label is used as the branch, a two-character label gives its
                    // second character, and any other length falls back to 巳.
                    String fallback = palace.length() == 2 ? palace.substring(1, 2) : "巳";
                    if (palace.length() != 1) {
                        palace = fallback;
                    }
                    int palaceIdx;
                    for (palaceIdx = 0; palaceIdx < 12 && !GanZhiTable.branches[palaceIdx].equals(palace); palaceIdx++) {
                    }
                    if (palaceIdx < 12) {
                        for (int n = 0; n < 12; n++) {
                            // Desc[n] steps backward from the palace branch; e.g. palace index 5
                            // gives branches[5], branches[4], branches[3] for n = 0, 1, 2.
                            monthBranchesDesc[n] = GanZhiTable.branches[(palaceIdx + 12 - n) % 12];
                        }
                    }
                    LuckPillar entry = entries.get(e);
                    int count = entry.items.size();
                    // At most ten names per entry are mapped, matching the size of the palaces
                    // array they fill.
                    for (int n = 0; n < count && n < 10; n++) {
                        String ganZhi = entry.items.get(n).name;
                        // A name that is not two characters long is treated as having branch 巳.
                        String branch = ganZhi.length() == 2 ? ganZhi.substring(1, 2) : "巳";
                        String[] palaceBranches = entry.palaces;
                        int pos;
                        for (pos = 0; pos < 12 && !monthBranchesAsc[pos].equals(branch); pos++) {
                        }
                        // The branch's position in the Asc ring selects the same position in the
                        // Desc ring; e.g. with year branch 3 and palace 5, branch 4 sits at pos 1
                        // and maps to branches[4]. A branch missing from Asc gives "".
                        palaceBranches[n] = pos >= 12 ? "" : monthBranchesDesc[pos];
                    }
                }
                return true;
            }
        }
        // Reached when no builder ran, a builder failed, or the present moment could not be
        // placed.
        return false;
    }

    /**
     * Sets slotBaseMillis, slotTime1..3 and the label fields around term month 'month' by
     * term-list index; for months 3..10 base, t1, t2 and t3 are currentTerms at 2m-6 to 2m-3, e.g.
     * month 3 uses indices 0..3. A month outside 1..12 leaves everything cleared.
     */
    public void setMonthBounds(int month, int year, int yearIndex) {
        // True when the calendar year is past the adjusted year, i.e. the birth came before that
        // year's 立春, so months 11 and 12 are read from the previous year's list.
        boolean nextYear = year > yearIndex;
        slotStemName = "";
        prevStemName = "";
        slotTime2 = 0;
        slotTime1 = 0;
        prevBranchName = "";
        slotBaseMillis = 0;
        nextBranchName = "";
        slotTime3 = 0;

        // Month 1 starts at 立春, which sits in previousTerms (index 21), so its boundaries come
        // from that list.
        if (month == 1) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            slotTime1 = previousTerms.get(21).date.getTime();
            slotTime2 = previousTerms.get(22).date.getTime();
            nextBranchName = GanZhiTable.monthLabels[month];
            slotTime3 = previousTerms.get(23).date.getTime();
            slotBaseMillis = previousTerms.get(20).date.getTime();
            slotStemName = GanZhiTable.monthTermLabels[11];
        }

        // Month 2 straddles the two lists: it starts at previousTerms[23] and continues into
        // currentTerms.
        if (month == 2) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            slotTime1 = previousTerms.get(23).date.getTime();
            slotTime2 = currentTerms.get(0).date.getTime();
            nextBranchName = GanZhiTable.monthLabels[month];
            slotTime3 = currentTerms.get(1).date.getTime();
            slotBaseMillis = previousTerms.get(22).date.getTime();
            slotStemName = GanZhiTable.monthTermLabels[0];
        }

        if (month == 3) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            slotTime1 = currentTerms.get(1).date.getTime();
            slotTime2 = currentTerms.get(2).date.getTime();
            slotBaseMillis = currentTerms.get(0).date.getTime();
            slotStemName = GanZhiTable.monthTermLabels[1];
            nextBranchName = GanZhiTable.monthLabels[month];
            slotTime3 = currentTerms.get(3).date.getTime();
        }

        if (month == 4) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            slotTime1 = currentTerms.get(3).date.getTime();
            slotTime2 = currentTerms.get(4).date.getTime();
            slotBaseMillis = currentTerms.get(2).date.getTime();
            slotStemName = GanZhiTable.monthTermLabels[2];
            nextBranchName = GanZhiTable.monthLabels[month];
            slotTime3 = currentTerms.get(5).date.getTime();
        }

        if (month == 5) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            slotTime1 = currentTerms.get(5).date.getTime();
            slotTime2 = currentTerms.get(6).date.getTime();
            slotBaseMillis = currentTerms.get(4).date.getTime();
            slotStemName = GanZhiTable.monthTermLabels[3];
            nextBranchName = GanZhiTable.monthLabels[month];
            slotTime3 = currentTerms.get(7).date.getTime();
        }

        if (month == 6) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            slotTime1 = currentTerms.get(7).date.getTime();
            slotTime2 = currentTerms.get(8).date.getTime();
            slotBaseMillis = currentTerms.get(6).date.getTime();
            slotStemName = GanZhiTable.monthTermLabels[4];
            nextBranchName = GanZhiTable.monthLabels[month];
            slotTime3 = currentTerms.get(9).date.getTime();
        }

        if (month == 7) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            slotTime1 = currentTerms.get(9).date.getTime();
            slotTime2 = currentTerms.get(10).date.getTime();
            slotBaseMillis = currentTerms.get(8).date.getTime();
            slotStemName = GanZhiTable.monthTermLabels[5];
            nextBranchName = GanZhiTable.monthLabels[month];
            slotTime3 = currentTerms.get(11).date.getTime();
        }

        if (month == 8) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            slotTime1 = currentTerms.get(11).date.getTime();
            slotTime2 = currentTerms.get(12).date.getTime();
            slotBaseMillis = currentTerms.get(10).date.getTime();
            slotStemName = GanZhiTable.monthTermLabels[6];
            nextBranchName = GanZhiTable.monthLabels[month];
            slotTime3 = currentTerms.get(13).date.getTime();
        }

        if (month == 9) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            slotTime1 = currentTerms.get(13).date.getTime();
            slotTime2 = currentTerms.get(14).date.getTime();
            slotBaseMillis = currentTerms.get(12).date.getTime();
            slotStemName = GanZhiTable.monthTermLabels[7];
            nextBranchName = GanZhiTable.monthLabels[month];
            slotTime3 = currentTerms.get(15).date.getTime();
        }

        if (month == 10) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            slotTime1 = currentTerms.get(15).date.getTime();
            slotTime2 = currentTerms.get(16).date.getTime();
            slotBaseMillis = currentTerms.get(14).date.getTime();
            slotStemName = GanZhiTable.monthTermLabels[8];
            nextBranchName = GanZhiTable.monthLabels[month];
            slotTime3 = currentTerms.get(17).date.getTime();
        }

        // Months 11 and 12 switch lists on nextYear, matching getSolarTermIndex, which finds such
        // births in the previous year's indices 15..21.
        if (month == 11) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            if (nextYear) {
                slotTime1 = previousTerms.get(17).date.getTime();
                slotTime2 = previousTerms.get(18).date.getTime();
                slotBaseMillis = previousTerms.get(16).date.getTime();
                slotStemName = GanZhiTable.monthTermLabels[9];
                nextBranchName = GanZhiTable.monthLabels[month];
                slotTime3 = previousTerms.get(19).date.getTime();
            } else {
                slotTime1 = currentTerms.get(17).date.getTime();
                slotTime2 = currentTerms.get(18).date.getTime();
                slotBaseMillis = currentTerms.get(16).date.getTime();
                slotStemName = GanZhiTable.monthTermLabels[9];
                nextBranchName = GanZhiTable.monthLabels[month];
                slotTime3 = currentTerms.get(19).date.getTime();
            }
        }

        if (month == 12) {
            prevBranchName = GanZhiTable.monthLabels[month - 1];
            prevStemName = GanZhiTable.monthTermLabels[month - 1];
            if (nextYear) {
                slotTime1 = previousTerms.get(19).date.getTime();
                slotTime2 = previousTerms.get(20).date.getTime();
                slotBaseMillis = previousTerms.get(18).date.getTime();
                slotStemName = GanZhiTable.monthTermLabels[10];
                nextBranchName = GanZhiTable.monthLabels[0];
                slotTime3 = previousTerms.get(21).date.getTime();
            } else {
                slotTime1 = currentTerms.get(19).date.getTime();
                slotTime2 = currentTerms.get(20).date.getTime();
                slotBaseMillis = previousTerms.get(18).date.getTime();
                slotStemName = GanZhiTable.monthTermLabels[10];
                nextBranchName = GanZhiTable.monthLabels[0];
                slotTime3 = nextTerms.get(21).date.getTime();
            }
        }
    }


    /**
     * Returns the hour name for a two-hour slot whose table is chosen by the day stem; the stems
     * pair as 甲/己, 乙/庚, 丙/辛, 丁/壬 and 戊/癸, each sharing one table.
     */
    public final String getStemSlotLabel(String dayStemName, int hour) {
        // Hours 0 and 23 match no range below and stay in slot 0; e.g. hour 14 gives slot 7.
        int slot = 0;
        if (hour >= 1 && hour < 3) slot = 1;
        if (hour >= 3 && hour < 5) slot = 2;
        if (hour >= 5 && hour < 7) slot = 3;
        if (hour >= 7 && hour < 9) slot = 4;
        if (hour >= 9 && hour < 11) slot = 5;
        if (hour >= 11 && hour < 13) slot = 6;
        if (hour >= 13 && hour < 15) slot = 7;
        if (hour >= 15 && hour < 17) slot = 8;
        if (hour >= 17 && hour < 19) slot = 9;
        if (hour >= 19 && hour < 21) slot = 10;
        if (hour >= 21 && hour < 23) slot = 11;

        String stem = dayStemName.substring(0, 1);
        if (stem.equals("甲") || stem.equals("己")) return GanZhiTable.jiaJiHours[slot];
        if (stem.equals("乙") || stem.equals("庚")) return GanZhiTable.yiGengHours[slot];
        if (stem.equals("丙") || stem.equals("辛")) return GanZhiTable.bingXinHours[slot];
        if (stem.equals("丁") || stem.equals("壬")) return GanZhiTable.dingRenHours[slot];
        if (stem.equals("戊") || stem.equals("癸")) return GanZhiTable.wuGuiHours[slot];
        // A first character outside the ten stems gives null, which compute() reports as failure.
        return null;
    }

    /**
     * Only stores the inputs and the lunar start values; no term data is read until compute().
     */
    public LunarCalendar(int year, int month, int day, int hour, int minute, int mode) {
        leapFlag = false;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.mode = mode;
        variant = "";
        // 1901 is the first year for which LunarConverter is consulted.
        if (year >= 1901) {
            supportedRange = true;
            // yearStartA takes the converter's dayValue and yearStartB its hourValue; the builders
            // and palace code use them as lunar year values.
            PillarData pillarData = LunarConverter.solarToLunar(year, month, day);
            yearStartA = pillarData.dayValue;
            yearStartB = pillarData.hourValue;
            return;
        }
        // yearStartA and yearStartB keep their default 0 here.
        supportedRange = false;
    }


    /**
     * Fills the ten labels of an entry from the hour name's index and the entry's year offset;
     * with AppSettings.smallTypeSet 1 it uses the fixed-base fillTenNames instead.
     */
    public final void fillDayNames(int offset, String[] out) {
        if (AppSettings.smallTypeSet == 1) {
            fillTenNames(offset, out);
            return;
        }
        int base = GanZhiTable.indexOf(hourGanZhi);
        // Years since the adjusted birth year; a negative value or an array not of length 10
        // leaves out unchanged.
        int rel = offset - yearOffset;
        if (rel >= 0 && out.length == 10) {
            // The running count starts one past rel and advances by one per label, combined with
            // base through StringUtils.offsetMod.
            int cur = (rel + 1) % 60;
            for (int i = 0; i < 10; i++) {
                cur %= 60;
                int idx = StringUtils.offsetMod(60, cur, base, 60);
                out[i] = GanZhiTable.sexagenaryNames[idx];
                cur++;
            }
        }
    }

    /**
     * Same labelling as fillDayNames but from a fixed base pair: 丙寅 when mode is 1, otherwise 壬申.
     */
    public final void fillTenNames(int offset, String[] out) {
        int base;
        int start;
        if (mode == 1) {
            base = GanZhiTable.indexOf("丙寅");
            int rel = offset - yearOffset;
            // The mode-1 branch accepts any non-null array and writes ten slots, so out needs at
            // least ten elements.
            if (rel >= 0 && out != null) {
                start = rel % 60;
                for (int i = 0; i < 10; i++) {
                    int idx = StringUtils.sumMod(base, start, i, 60);
                    out[i] = GanZhiTable.sexagenaryNames[idx];
                }
            }
        } else {
            base = GanZhiTable.indexOf("壬申");
            int rel = offset - yearOffset;
            // The other branch requires exactly ten slots and advances its running count like
            // fillDayNames.
            if (rel >= 0 && out.length == 10) {
                start = rel % 60;
                for (int i = 0; i < 10; i++) {
                    start %= 60;
                    int idx = StringUtils.offsetMod(60, start, base, 60);
                    out[i] = GanZhiTable.sexagenaryNames[idx];
                    start++;
                }
            }
        }
    }

    /**
     * Variant of fillDayNames used by the forward builders: it passes the label position to
     * StringUtils.sumMod instead of advancing the count, and checks only that out is non-null.
     */
    public final void fillDayNamesAlt(int offset, String[] out) {
        if (AppSettings.smallTypeSet == 1) {
            fillTenNames(offset, out);
            return;
        }
        int base = GanZhiTable.indexOf(hourGanZhi);
        int rel = offset - yearOffset;
        if (rel >= 0 && out != null) {
            int cur = (rel + 1) % 60;
            for (int i = 0; i < 10; i++) {
                int idx = StringUtils.sumMod(base, cur, i, 60);
                out[i] = GanZhiTable.sexagenaryNames[idx];
            }
        }
    }

    /**
     * Needs setMonthBounds to have run; at most one of the two offsets ends non-zero.
     */
    public final void computeDayCounts() {
        dayOffsetA = 0;
        dayOffsetB = 0;
        // 1-based day count; e.g. a birth 3.5 days after slotTime2 gives dayOffsetB = 4, and a
        // birth before slotBaseMillis leaves both at 0.
        if (birthMillis >= slotTime2) {
            dayOffsetB = (int) ((birthMillis - slotTime2) / 86400000L);
            dayOffsetB++;
        } else if (birthMillis >= slotBaseMillis) {
            dayOffsetA = (int) ((birthMillis - slotBaseMillis) / 86400000L);
            dayOffsetA++;
        }
    }

    /**
     * Start of a term month in a given year plus 'slot' whole days; monthIndex 0..11 maps to odd
     * term indices as (2*monthIndex + 21) % 24, e.g. 4 gives index 5.
     */
    public final long termTimeMillis(int year, int monthIndex, int slot) {
        // Month indices 0 and 1 begin at indices 21 and 23, which belong to the previous year's
        // list.
        if (monthIndex < 2) {
            scratchTerms = termTable.getYearTerms(year - 1);
        } else {
            scratchTerms = termTable.getYearTerms(year);
        }
        // A missing list or a monthIndex outside 0..11 yields 0, which the caller stores as the
        // entry start.
        if (scratchTerms == null) return 0;
        int idx = -1;
        switch (monthIndex) {
            case 0: idx = 21; break;
            case 1: idx = 23; break;
            case 2: idx = 1; break;
            case 3: idx = 3; break;
            case 4: idx = 5; break;
            case 5: idx = 7; break;
            case 6: idx = 9; break;
            case 7: idx = 11; break;
            case 8: idx = 13; break;
            case 9: idx = 15; break;
            case 10: idx = 17; break;
            case 11: idx = 19; break;
        }
        if (idx == -1) return 0;
        // e.g. year 2000, monthIndex 4, slot 7 returns the time at index 5 of 2000's list plus 7
        // days.
        return scratchTerms.get(idx).date.getTime() + (long) slot * 86400000L;
    }

    public int getCurrentEntryIndex() {
        return currentEntryIndex;
    }

    public String getCurrentEntryName() {
        return currentEntryName;
    }

    /**
     * True when entry 0 is the pre-luck entry, which carries the month name; builders add it only
     * when it holds at least one year.
     */
    public boolean startsWithMonth() {
        return entries.size() > 0 && entries.get(0).ganZhi.equals(monthGanZhi);
    }

    /**
     * Replaces all three term lists for a centre year and returns false if any of them is
     * unavailable.
     */
    public final boolean loadTermTables(int year) {
        // The old lists are emptied in place before the references change, so any other holder of
        // them sees them empty.
        if (currentTerms != null && currentTerms.size() > 1) currentTerms.clear();
        if (previousTerms != null && previousTerms.size() > 1) previousTerms.clear();
        if (nextTerms != null && nextTerms.size() > 1) nextTerms.clear();

        currentTerms = termTable.getYearTerms(year);
        previousTerms = termTable.getYearTerms(year - 1);
        nextTerms = termTable.getYearTerms(year + 1);
        return currentTerms != null && previousTerms != null && nextTerms != null;
    }

    /**
     * Backward builder: converts the time from the term start to the birth into years, months and
     * days, then builds the pre-luck entry and entryCount decade entries counting back from the
     * month name.
     */
    public final boolean buildEntriesMain() {
        // 12-minute blocks: 360 make one year, 30 make one month
        int blocks = (int) ((birthMillis - termStartMillis) / 720000L);
        // e.g. 5 days 3 hours gives 615 blocks: cycleIndex 1, remainder 255, monthSlot 8,
        // dayRemainder 15.
        cycleIndex = blocks / 360;
        int blockRemainder = blocks % 360;
        monthSlot = blockRemainder / 30;
        dayRemainder = blockRemainder % 30;
        termCycle = cycleIndex;
        termSlot = monthSlot;
        termSubslot = dayRemainder;

        // Adds whole days since the term start; continuing the example with daysSinceTerm 5,
        // dayRemainder 20 and no month overflow.
        dayRemainder += daysSinceTerm;
        int monthOverflow = dayRemainder / 30;
        dayRemainder %= 30;
        monthSlot = monthSlot + monthOverflow + termIndex;
        // With termIndex 3 the example gives monthSlot 11, yearOverflow 0 and then monthSlot 10;
        // since termIndex is at least 1, the final monthSlot is in 0..11.
        int yearOverflow = monthSlot / 13;
        monthSlot = (monthSlot - 1) % 12;
        // In the example yearCycleOffset is 1, so the first decade starts one year after
        // yearOffset.
        yearCycleOffset = cycleIndex + yearOverflow;
        decadeStart = yearOffset + yearCycleOffset;

        // yearStemIndex is the full 0..59 index of the year name, despite the name.
        yearStemIndex = GanZhiTable.indexOf(yearGanZhi);
        if (yearStemIndex < 0) return false;
        // Starting name for the decade years: the year name advanced by the years before the first
        // decade.
        dayIndex = (yearStemIndex + yearCycleOffset) % 60;
        branchIndex = GanZhiTable.indexOf(monthGanZhi);
        if (branchIndex < 0) return false;

        // Pre-luck entry: starts at the birth and lists one year name per year from yearOffset up
        // to but not including decadeStart.
        LuckPillar entry0 = new LuckPillar();
        entry0.ganZhi = monthGanZhi;
        entry0.startIndex = yearOffset;
        entry0.startMillis = birthMillis;
        entry0.lunarYear = yearStartA;

        for (int i = 0; i < decadeStart - yearOffset; i++) {
            String ganZhi = GanZhiTable.sexagenaryNames[(yearStemIndex + i) % 60];
            MonthTable day = new MonthTable();
            day.count = entry0.startIndex + i;
            day.name = ganZhi;
            entry0.items.add(day);
        }
        // With zero pre-luck years the entry is dropped and entries[0] is the first decade.
        if (entry0.items.size() > 0) {
            fillDayNames(entry0.startIndex, entry0.labels);
            entries.add(entry0);
        }

        dayStemChar = GanZhiTable.sexagenaryNames[dayIndex % 60].substring(0, 1);
        int i = 0;
        int year = 0;
        int yearStart = 0;
        // Decade i covers ten years from decadeStart + 10*i and starts at the same term month and
        // day offset in its first year.
        while (i < entryCount) {
            LuckPillar entry = new LuckPillar();
            // Names step back from the month name; e.g. branchIndex 2 gives indices 1, 0, 59 for i
            // = 0, 1, 2.
            entry.ganZhi = GanZhiTable.sexagenaryNames[(branchIndex + 60 - i - 1) % 60];
            entry.startIndex = decadeStart + i * 10;
            // Relies on monthSlot and dayRemainder from above; termTimeMillis returns 0 for a
            // missing year list.
            entry.startMillis = termTimeMillis(entry.startIndex, monthSlot, dayRemainder);
            // Only the first decade reads its calendar and lunar year from startMillis; later
            // decades add 10 to both.
            if (i == 0) {
                Calendar value = Calendar.getInstance();
                value.setTimeInMillis(entry.startMillis);
                year = value.get(1);
                entry.solarYear = year;
                // Before 1901 no converter value is read, so the lunar years run 0, 10, 20 and so
                // on.
                if (this.year >= 1901) {
                    int yearStartBase = LunarConverter.fromMillis(entry.startMillis).dayValue;
                    entry.lunarYear = yearStartBase;
                    yearStart = yearStartBase;
                }
            } else {
                year += 10;
                yearStart += 10;
                entry.solarYear = year;
                entry.lunarYear = yearStart;
            }

            for (int d = 0; d < 10; d++) {
                MonthTable day = new MonthTable();
                // Ten consecutive year names per decade, continuing from dayIndex by 10 per
                // decade.
                day.name = GanZhiTable.sexagenaryNames[StringUtils.sumMod(dayIndex, i * 10, d, 60)];
                day.count = entry.startIndex + d;
                entry.items.add(day);
            }
            fillDayNames(entry.startIndex, entry.labels);
            entries.add(entry);
            i++;
        }
        return true;
    }

    /**
     * Backward builder for as_lj: same arithmetic as buildEntriesMain but one year fewer before
     * the first decade, and calendar and lunar years taken from the start index instead of the
     * converter.
     */
    public final boolean buildEntriesPlain() {
        int blocks = (int) ((birthMillis - termStartMillis) / 720000L);
        cycleIndex = blocks / 360;
        int blockRemainder = blocks % 360;
        monthSlot = blockRemainder / 30;
        dayRemainder = blockRemainder % 30;
        termCycle = cycleIndex;
        termSlot = monthSlot;
        termSubslot = dayRemainder;
        dayRemainder += daysSinceTerm;
        int monthOverflow = dayRemainder / 30;
        dayRemainder %= 30;
        monthSlot = monthSlot + monthOverflow + termIndex;
        int yearOverflow = monthSlot / 13;
        monthSlot = (monthSlot - 1) % 12;
        yearCycleOffset = cycleIndex + yearOverflow;
        // One year earlier than buildEntriesMain, floored at 0 so decadeStart never precedes
        // yearOffset.
        yearCycleOffset--;
        if (yearCycleOffset < 0) yearCycleOffset = 0;
        decadeStart = yearOffset + yearCycleOffset;
        yearStemIndex = GanZhiTable.indexOf(yearGanZhi);
        if (yearStemIndex < 0) return false;
        dayIndex = (yearStemIndex + yearCycleOffset) % 60;
        branchIndex = GanZhiTable.indexOf(monthGanZhi);
        if (branchIndex < 0) return false;

        LuckPillar entry0 = new LuckPillar();
        entry0.ganZhi = monthGanZhi;
        entry0.startIndex = yearOffset;
        entry0.startMillis = birthMillis;
        entry0.lunarYear = yearStartA;
        for (int i = 0; i < decadeStart - yearOffset; i++) {
            String ganZhi = GanZhiTable.sexagenaryNames[(yearStemIndex + i) % 60];
            MonthTable day = new MonthTable();
            day.name = ganZhi;
            day.count = entry0.startIndex + i;
            entry0.items.add(day);
        }
        if (entry0.items.size() > 0) {
            fillDayNames(entry0.startIndex, entry0.labels);
            entries.add(entry0);
        }
        dayStemChar = GanZhiTable.sexagenaryNames[dayIndex % 60].substring(0, 1);

        for (int i = 0; i < entryCount; i++) {
            LuckPillar entry = new LuckPillar();
            entry.ganZhi = GanZhiTable.sexagenaryNames[(branchIndex + 60 - i - 1) % 60];
            entry.startIndex = decadeStart + i * 10;
            entry.startMillis = termTimeMillis(entry.startIndex, monthSlot, dayRemainder);
            // solarYear is the decade's start year index; lunarYear counts from yearStartA by the
            // same offsets.
            entry.solarYear = entry.startIndex;
            entry.lunarYear = yearStartA + yearCycleOffset + i * 10;

            for (int d = 0; d < 10; d++) {
                MonthTable day = new MonthTable();
                day.count = entry.startIndex + d;
                day.name = GanZhiTable.sexagenaryNames[StringUtils.sumMod(dayIndex, i * 10, d, 60)];
                entry.items.add(day);
            }
            fillDayNames(entry.startIndex, entry.labels);
            entries.add(entry);
        }
        return true;
    }

    /**
     * Backward builder for as_simple and as_sr: uses only the block count of whole years, without
     * the month and day carry, and anchors every decade at 立春 of its start year.
     */
    public final boolean buildEntriesWithSr(boolean longRange) {
        int blocks = (int) ((birthMillis - termStartMillis) / 720000L);
        cycleIndex = blocks / 360;
        int blockRemainder = blocks % 360;
        monthSlot = blockRemainder / 30;
        dayRemainder = blockRemainder % 30;
        termCycle = cycleIndex;
        termSlot = monthSlot;
        termSubslot = dayRemainder;

        // With longRange, five or more 30-block months round the year count up; e.g. 615 blocks
        // gives monthSlot 8, so termCycle goes from 1 to 2.
        if (longRange && monthSlot >= 5) {
            termCycle++;
        }

        // One year is then subtracted, floored at 0; the example gives yearCycleOffset 1 with
        // longRange and 0 without.
        yearCycleOffset = termCycle - 1;
        if (yearCycleOffset < 0) yearCycleOffset = 0;
        decadeStart = yearOffset + yearCycleOffset;

        yearStemIndex = GanZhiTable.indexOf(yearGanZhi);
        if (yearStemIndex < 0) return false;
        dayIndex = (yearStemIndex + yearCycleOffset) % 60;
        branchIndex = GanZhiTable.indexOf(monthGanZhi);
        if (branchIndex < 0) return false;

        LuckPillar entry0 = new LuckPillar();
        entry0.ganZhi = monthGanZhi;
        entry0.startIndex = yearOffset;
        entry0.startMillis = birthMillis;
        entry0.lunarYear = yearStartA;
        for (int i = 0; i < decadeStart - yearOffset; i++) {
            String ganZhi = GanZhiTable.sexagenaryNames[(yearStemIndex + i) % 60];
            MonthTable day = new MonthTable();
            day.count = entry0.startIndex + i;
            day.name = ganZhi;
            entry0.items.add(day);
        }
        if (entry0.items.size() > 0) {
            fillDayNames(entry0.startIndex, entry0.labels);
            entries.add(entry0);
        }

        dayStemChar = GanZhiTable.sexagenaryNames[dayIndex % 60].substring(0, 1);
        for (int i = 0; i < entryCount; i++) {
            LuckPillar entry = new LuckPillar();
            entry.ganZhi = GanZhiTable.sexagenaryNames[(branchIndex + 60 - i - 1) % 60];
            entry.startIndex = decadeStart + i * 10;
            // monthIndex 0 with slot 0 is index 21 of the previous year's list with no added days.
            entry.startMillis = termTimeMillis(entry.startIndex, 0, 0);
            entry.solarYear = entry.startIndex;
            entry.lunarYear = yearStartA + yearCycleOffset + i * 10;
            for (int d = 0; d < 10; d++) {
                MonthTable day = new MonthTable();
                day.name = GanZhiTable.sexagenaryNames[StringUtils.sumMod(dayIndex, i * 10, d, 60)];
                day.count = entry.startIndex + d;
                entry.items.add(day);
            }
            fillDayNames(entry.startIndex, entry.labels);
            entries.add(entry);
        }
        return true;
    }

    /**
     * Forward counterpart of buildEntriesMain: measures from the birth to the end of its term
     * month and steps the decade names with StringUtils.sumMod from the month name, labelling with
     * fillDayNamesAlt.
     */
    public final boolean buildEntriesShifted() {
        // Same 12-minute block split as buildEntriesMain, applied to the time remaining until
        // termEndMillis.
        int blocks = (int) ((termEndMillis - birthMillis) / 720000L);
        cycleIndex = blocks / 360;
        int blockRemainder = blocks % 360;
        monthSlot = blockRemainder / 30;
        dayRemainder = blockRemainder % 30;
        termCycle = cycleIndex;
        termSlot = monthSlot;
        termSubslot = dayRemainder;
        // daysSinceTerm still counts from the term start, so the carry mixes the remaining time
        // with the elapsed days.
        dayRemainder += daysSinceTerm;
        int monthOverflow = dayRemainder / 30;
        dayRemainder %= 30;
        monthSlot = monthSlot + monthOverflow + termIndex;
        int yearOverflow = monthSlot / 13;
        monthSlot = (monthSlot - 1) % 12;
        yearCycleOffset = cycleIndex + yearOverflow;
        decadeStart = yearOffset + yearCycleOffset;

        yearStemIndex = GanZhiTable.indexOf(yearGanZhi);
        if (yearStemIndex < 0) return false;
        dayIndex = (yearStemIndex + yearCycleOffset) % 60;
        branchIndex = GanZhiTable.indexOf(monthGanZhi);
        if (branchIndex < 0) return false;

        LuckPillar entry0 = new LuckPillar();
        entry0.ganZhi = monthGanZhi;
        entry0.startIndex = yearOffset;
        entry0.startMillis = birthMillis;
        entry0.lunarYear = yearStartA;
        for (int i = 0; i < decadeStart - yearOffset; i++) {
            String ganZhi = GanZhiTable.sexagenaryNames[(yearStemIndex + i) % 60];
            MonthTable day = new MonthTable();
            day.name = ganZhi;
            day.count = entry0.startIndex + i;
            entry0.items.add(day);
        }
        if (entry0.items.size() > 0) {
            // Forward builders label with fillDayNamesAlt; the backward ones use fillDayNames.
            fillDayNamesAlt(entry0.startIndex, entry0.labels);
            entries.add(entry0);
        }

        dayStemChar = GanZhiTable.sexagenaryNames[dayIndex % 60].substring(0, 1);
        int i = 0;
        int year = 0;
        int yearStart = 0;
        while (i < entryCount) {
            LuckPillar entry = new LuckPillar();
            // Decade names come from StringUtils.sumMod of the month index, the decade number and
            // 1.
            entry.ganZhi = GanZhiTable.sexagenaryNames[StringUtils.sumMod(branchIndex, i, 1, 60)];
            entry.startIndex = decadeStart + i * 10;
            entry.startMillis = termTimeMillis(entry.startIndex, monthSlot, dayRemainder);
            if (i == 0) {
                Calendar value = Calendar.getInstance();
                value.setTimeInMillis(entry.startMillis);
                year = value.get(1);
                entry.solarYear = year;
                if (this.year >= 1901) {
                    int yearStartBase = LunarConverter.fromMillis(entry.startMillis).dayValue;
                    entry.lunarYear = yearStartBase;
                    yearStart = yearStartBase;
                }
            } else {
                year += 10;
                yearStart += 10;
                entry.solarYear = year;
                entry.lunarYear = yearStart;
            }
            for (int d = 0; d < 10; d++) {
                MonthTable day = new MonthTable();
                day.count = entry.startIndex + d;
                day.name = GanZhiTable.sexagenaryNames[StringUtils.sumMod(dayIndex, i * 10, d, 60)];
                entry.items.add(day);
            }
            fillDayNamesAlt(entry.startIndex, entry.labels);
            entries.add(entry);
            i++;
        }
        return true;
    }

    /**
     * Forward builder for as_lj: buildEntriesShifted arithmetic with one year fewer, and calendar
     * and lunar years set to the start index.
     */
    public final boolean buildEntriesShiftedPlain() {
        int blocks = (int) ((termEndMillis - birthMillis) / 720000L);
        cycleIndex = blocks / 360;
        int blockRemainder = blocks % 360;
        monthSlot = blockRemainder / 30;
        dayRemainder = blockRemainder % 30;
        termCycle = cycleIndex;
        termSlot = monthSlot;
        termSubslot = dayRemainder;
        dayRemainder += daysSinceTerm;
        int monthOverflow = dayRemainder / 30;
        dayRemainder %= 30;
        monthSlot = monthSlot + monthOverflow + termIndex;
        int yearOverflow = monthSlot / 13;
        monthSlot = (monthSlot - 1) % 12;
        yearCycleOffset = cycleIndex + yearOverflow;
        // One year fewer, floored at 0, as in buildEntriesPlain.
        yearCycleOffset--;
        if (yearCycleOffset < 0) yearCycleOffset = 0;
        decadeStart = yearOffset + yearCycleOffset;

        yearStemIndex = GanZhiTable.indexOf(yearGanZhi);
        if (yearStemIndex < 0) return false;
        dayIndex = (yearStemIndex + yearCycleOffset) % 60;
        branchIndex = GanZhiTable.indexOf(monthGanZhi);
        if (branchIndex < 0) return false;

        LuckPillar entry0 = new LuckPillar();
        entry0.ganZhi = monthGanZhi;
        entry0.startIndex = yearOffset;
        entry0.startMillis = birthMillis;
        entry0.lunarYear = yearStartA;
        // The pre-luck loop here runs through decadeStart inclusive, so it always adds at least
        // one year and entry 0 is always present.
        for (int i = 0; i <= decadeStart - yearOffset; i++) {
            String ganZhi = GanZhiTable.sexagenaryNames[(yearStemIndex + i) % 60];
            MonthTable day = new MonthTable();
            day.name = ganZhi;
            day.count = entry0.startIndex + i;
            entry0.items.add(day);
        }
        if (entry0.items.size() > 0) {
            fillDayNamesAlt(entry0.startIndex, entry0.labels);
            entries.add(entry0);
        }

        dayStemChar = GanZhiTable.sexagenaryNames[dayIndex % 60].substring(0, 1);
        for (int i = 0; i < entryCount; i++) {
            LuckPillar entry = new LuckPillar();
            entry.ganZhi = GanZhiTable.sexagenaryNames[StringUtils.sumMod(branchIndex, i, 1, 60)];
            entry.startIndex = decadeStart + i * 10;
            entry.startMillis = termTimeMillis(entry.startIndex, monthSlot, dayRemainder);
            // Both years take the start index; no converter value is used.
            entry.lunarYear = entry.solarYear = entry.startIndex;
            for (int d = 0; d < 10; d++) {
                MonthTable day = new MonthTable();
                day.count = entry.startIndex + d;
                day.name = GanZhiTable.sexagenaryNames[StringUtils.sumMod(dayIndex, i * 10, d, 60)];
                entry.items.add(day);
            }
            fillDayNamesAlt(entry.startIndex, entry.labels);
            entries.add(entry);
        }
        return true;
    }

    /**
     * Forward builder for as_simple and as_sr: buildEntriesWithSr's whole-year counting applied to
     * the time until the term ends, with forward-stepped names.
     */
    public final boolean buildEntriesShiftedSr(boolean longRange) {
        int blocks = (int) ((termEndMillis - birthMillis) / 720000L);
        cycleIndex = blocks / 360;
        int blockRemainder = blocks % 360;
        monthSlot = blockRemainder / 30;
        dayRemainder = blockRemainder % 30;
        termCycle = cycleIndex;
        termSlot = monthSlot;
        termSubslot = dayRemainder;
        // Same rounding as buildEntriesWithSr: five or more months add a year when longRange is
        // set.
        if (longRange && monthSlot >= 5) {
            termCycle++;
        }
        yearCycleOffset = termCycle - 1;
        if (yearCycleOffset < 0) yearCycleOffset = 0;
        decadeStart = yearOffset + yearCycleOffset;

        yearStemIndex = GanZhiTable.indexOf(yearGanZhi);
        if (yearStemIndex < 0) return false;
        dayIndex = (yearStemIndex + yearCycleOffset) % 60;
        branchIndex = GanZhiTable.indexOf(monthGanZhi);
        if (branchIndex < 0) return false;

        LuckPillar entry0 = new LuckPillar();
        entry0.ganZhi = monthGanZhi;
        entry0.startIndex = yearOffset;
        entry0.startMillis = birthMillis;
        entry0.lunarYear = yearStartA;
        // Inclusive bound, as in buildEntriesShiftedPlain, so the pre-luck entry always has at
        // least one year.
        for (int i = 0; i <= decadeStart - yearOffset; i++) {
            String ganZhi = GanZhiTable.sexagenaryNames[(yearStemIndex + i) % 60];
            MonthTable day = new MonthTable();
            day.name = ganZhi;
            day.count = entry0.startIndex + i;
            entry0.items.add(day);
        }
        if (entry0.items.size() > 0) {
            fillDayNamesAlt(entry0.startIndex, entry0.labels);
            entries.add(entry0);
        }

        dayStemChar = GanZhiTable.sexagenaryNames[dayIndex % 60].substring(0, 1);
        for (int i = 0; i < entryCount; i++) {
            LuckPillar entry = new LuckPillar();
            entry.ganZhi = GanZhiTable.sexagenaryNames[StringUtils.sumMod(branchIndex, i, 1, 60)];
            entry.startIndex = decadeStart + i * 10;
            // Every decade is anchored at index 21 of its previous year's list with no day offset.
            entry.startMillis = termTimeMillis(entry.startIndex, 0, 0);
            entry.solarYear = entry.startIndex;
            entry.lunarYear = yearStartA + yearCycleOffset + i * 10;
            for (int d = 0; d < 10; d++) {
                MonthTable day = new MonthTable();
                day.count = entry.startIndex + d;
                day.name = GanZhiTable.sexagenaryNames[StringUtils.sumMod(dayIndex, i * 10, d, 60)];
                entry.items.add(day);
            }
            fillDayNamesAlt(entry.startIndex, entry.labels);
            entries.add(entry);
        }
        return true;
    }


    /**
     * Day name from whole days since the 1900-01-31 epoch set by compute(); epochBaseMillis must
     * be set first.
     */
    public final String getDayGanZhi(long dateMillis) {
        int days;
        long diff = dateMillis - epochBaseMillis;
        // e.g. 10 days after the epoch gives index (10 + 40) % 60 = 50.
        if (diff >= 0) {
            days = (int) (diff / 86400000L);
        } else {
            // Dates before the epoch: one millisecond before gives offset -1, days 59 and index
            // 39; exactly one day before gives offset -2, days 58 and index 38.
            int offset = (int) ((diff - 86400000L) / 86400000L);
            days = 60 - (Math.abs(offset) % 60);
        }
        int index = (days + 40) % 60;
        return GanZhiTable.sexagenaryNames[index];
    }

    /**
     * Walks term windows in a fixed order, each spanning two term indices, and returns the first
     * month number whose window holds the time; the fields it sets describe the last window
     * tested, so they match the result only on success.
     */
    public final int getSolarTermIndex(long dateMillis) {
        // Missing lists give -1 before any field is touched.
        if (previousTerms == null || currentTerms == null) {
            return -1;
        }

        // Month 1 runs from previousTerms[21] to previousTerms[23]; each later window starts where
        // the previous one ended.
        termStartMillis = previousTerms.get(21).date.getTime();
        termEndMillis = previousTerms.get(23).date.getTime();
        termName = "立春";
        termNameNext = "惊蛰";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 1;
        }

        // Each step reuses the previous end as the new start and the previous next-name as the new
        // name.
        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(1).date.getTime();
        termNameNext = "清明";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 2;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(3).date.getTime();
        termNameNext = "立夏";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 3;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(5).date.getTime();
        termNameNext = "芒种";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 4;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(7).date.getTime();
        termNameNext = "小暑";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 5;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(9).date.getTime();
        termNameNext = "立秋";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 6;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(11).date.getTime();
        termNameNext = "白露";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 7;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(13).date.getTime();
        termNameNext = "寒露";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 8;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(15).date.getTime();
        termNameNext = "立冬";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 9;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(17).date.getTime();
        termNameNext = "大雪";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 10;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(19).date.getTime();
        termNameNext = "小寒";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 11;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(21).date.getTime();
        termNameNext = "立春";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 12;
        }

        // After month 12 the walk continues into the same year's second 立春, then into nextTerms,
        // covering births up to nextTerms[3].
        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = currentTerms.get(23).date.getTime();
        termNameNext = "惊蛰";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 1;
        }

        // nextTerms is not null-checked above, so a missing next-year list throws here when the
        // walk gets this far.
        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = nextTerms.get(1).date.getTime();
        termNameNext = "清明";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 2;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = nextTerms.get(3).date.getTime();
        termNameNext = "立夏";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 3;
        }

        // Fallback windows for months 10..12 of the previous list, for births before this year's
        // 立春.
        termStartMillis = previousTerms.get(15).date.getTime();
        termEndMillis = previousTerms.get(17).date.getTime();
        termName = "立冬";
        termNameNext = "大雪";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 10;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = previousTerms.get(19).date.getTime();
        termNameNext = "小寒";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 11;
        }

        termStartMillis = termEndMillis;
        termName = termNameNext;
        termEndMillis = previousTerms.get(21).date.getTime();
        termNameNext = "立春";
        if (dateMillis >= termStartMillis && dateMillis < termEndMillis) {
            return 12;
        }

        // On failure the fields are left at the previousTerms[19]..[21] window with names 小寒 and
        // 立春.
        return -1;
    }

    /**
     * Month name from the year stem's pair table; monthIndex must be 1..12 or the array lookup
     * fails, and an unknown stem gives null.
     */
    public final String getMonthGanZhi(String yearGanZhi, int monthIndex) {
        String stem = yearGanZhi.substring(0, 1);
        if (stem.equals("甲") || stem.equals("己")) {
            return GanZhiTable.jiaJiMonths[monthIndex - 1];
        }
        if (stem.equals("乙") || stem.equals("庚")) {
            return GanZhiTable.yiGengMonths[monthIndex - 1];
        }
        if (stem.equals("丙") || stem.equals("辛")) {
            return GanZhiTable.bingXinMonths[monthIndex - 1];
        }
        if (stem.equals("丁") || stem.equals("壬")) {
            return GanZhiTable.dingRenMonths[monthIndex - 1];
        }
        if (stem.equals("戊") || stem.equals("癸")) {
            return GanZhiTable.wuGuiMonths[monthIndex - 1];
        }
        return null;
    }

    /**
     * Adjusts a calendar year by the 立春 boundaries of the loaded lists: before previousTerms[21]
     * gives year - 1, at or after currentTerms[21] gives year + 1, otherwise year; e.g. a time
     * before 立春 of 2000 with year 2000 gives 1999.
     */
    public final int adjustYearByTerm(int year, long millis) {
        List<TimedNote> list = this.previousTerms;
        // -1 is returned only when term lists are missing.
        if (list == null || this.currentTerms == null) {
            return -1;
        }
        long time = list.get(21).date.getTime();
        long time2 = this.currentTerms.get(21).date.getTime();
        if (millis < time) {
            return year - 1;
        }
        if (millis >= time2) {
            return year + 1;
        }
        return (millis < time || millis >= time2) ? -1 : year;
    }

    /**
     * Names of the four terms whose times are in termTime1..termTime4, filled by compute().
     */
    public String termName1 = "";
    public String termName2 = "";
    public String termName3 = "";
    public String termName4 = "";
    /**
     * 1-based day within the 立春 to 立夏 span (and for daysAfterTerm3 the 立秋 to 立冬 span), 0 outside
     * it.
     */
    public int daysAfterTerm1 = 0;
    public int daysAfterTerm3 = 0;
    /** Whole days from the birth to the next solar term. */
    public int nextQiCount = 0;
    /** Ages are counted nominally (虚岁), from 1 in the birth year. */
    public boolean nominalAge = true;
    /** True when the chart is drawn for a default time instead of now; nothing is highlighted then. */
    public boolean defaultTime = false;

    /** True while now falls before the first luck pillar, in the pre-luck entry. */
    public boolean isBeforeStart() {
        // Index 0 alone is not enough, since entries[0] is a decade entry when no pre-luck years
        // were added.
        return currentEntryIndex == 0 && startsWithMonth();
    }

    /**
     * The stems of the years in which the luck changes: the stem of the first luck pillar's start
     * year and the stem five years on, e.g. "甲己".
     */
    public String luckStartYear() {
        // Skips the pre-luck entry so the first decade's start year is used.
        int first = startsWithMonth() ? 1 : 0;
        if (entries.size() <= first) return "";
        // (year - 4) mod 10, kept non-negative; e.g. 1984 gives stems[0] and stems[5], 2027 gives
        // stems[3] and stems[8].
        int stem = ((entries.get(first).solarYear - 4) % 10 + 10) % 10;
        return GanZhiTable.stems[stem] + GanZhiTable.stems[(stem + 5) % 10];
    }

    /**
     * After wrap-around the display index is 1; otherwise the term month of the present moment
     * found in compute().
     */
    public int getDisplayIndex() {
        return leapFlag ? 1 : this.termIndexCurrent;
    }

    /**
     * Whole days from the start of the birth's term month, set by compute().
     */
    public int getDaysSinceTerm() {
        return this.daysSinceTerm;
    }

    /**
     * Despite the name, returns a full sexagenary name; the index wraps modulo 60, so 60 gives the
     * first name.
     */
    public final String getBranchName(int index) {
        return GanZhiTable.sexagenaryNames[index % 60];
    }

    /**
     * Includes the pre-luck entry when one was added.
     */
    public int getEntryCount() {
        return this.entries.size();
    }

    /**
     * Day remainder left by the last builder: 0..29 after the carry in the Main, Plain and Shifted
     * builders, the raw remainder in the Sr builders.
     */
    public int getDayInMonth() {
        return this.dayRemainder;
    }

    /**
     * monthSlot is 0..11 after any builder, which keeps the lookup in range.
     */
    public String getMonthName() {
        return GanZhiTable.monthLabels[this.monthSlot];
    }

    /**
     * First character of the name at dayIndex, set by the builders.
     */
    public String getDayStem() {
        return this.dayStemChar;
    }

    /**
     * Hour label by the default rule compute() uses: hour 23 takes slot 0 of the next day's name,
     * while the minute argument is not read.
     */
    public String getHourLabel(String dayGanZhi, int hour, int minute) {
        if (hour == 23) {
            int findIndex = GanZhiTable.indexOf(dayGanZhi);
            if (findIndex < 0) {
                return null;
            }
            // Returns null when dayGanZhi is not in the table.
            return getStemSlotLabel(getBranchName(findIndex + 1), 0);
        }
        // Other hours go straight to the slot table; a name with an unknown stem gives null.
        return getStemSlotLabel(dayGanZhi, hour);
    }
}
