/*
 * Builds the list of day entries for one month number from a MonthTable's two term lists.
 * buildDays first loads the term lists if needed and picks two boundary instants. It splits those
 * instants into GMT calendar fields and walks day by day, advancing a sexagenary index modulo 60.
 * A non-empty result is cached in days, so month must be set to 1 through 12 before the first
 * call. A null result means the boundaries fit none of the handled year and month patterns.
 */
package app.ui.listeners;

import app.dorrorel.listener.GanZhiTable;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/* Builds the day pillars lying between the two solar terms that bound one month. */
public class MonthDayBuilder {
    public boolean ready = false;
    /**
     * Month number, 1 to 12, that selects which pair of term entries bounds the days. Any other
     * value makes buildDays return false.
     */
    public int month = 0;
    public String label = "";
    /**
     * Null until a build succeeds or after a failure, otherwise one entry per day.
     */
    public List<PillarData> days = null;

    /**
     * p_this_Month must be non-null. Once loaded, extraItems needs at least 24 entries and items
     * at least 22, because indices up to 23 and 21 are read.
     */
    public boolean buildDays(MonthTable p_this_Month) {
        long dateTime_gz;
        long dateTime_gz2;
        List<PillarData> days2 = this.days;
        // Any earlier non-empty result is returned at once, even if month has changed since.
        if (days2 != null && days2.size() > 0) {
            return true;
        }
        if (this.month < 1 || this.month > 12) {
            return false;
        }
        // If either list is missing, both are reloaded: items for the table's count year and
        // extraItems for the year before.
        if (p_this_Month.items == null || p_this_Month.extraItems == null) {
            Log.v("test", "currentyear.beforeYearjieQiList==null");
            TermTable termTable = new TermTable();
            p_this_Month.items = termTable.getYearTerms(p_this_Month.count);
            List<TimedNote> extra = p_this_Month.extraItems = termTable.getYearTerms(p_this_Month.count - 1);
            // Both lists are assigned to the table before this check, so a null stays on the table
            // and the next call reloads again.
            if (!(p_this_Month.items != null) || extra == null) {
                Log.v("test", "!currentyear.constructJqList()");
                return false;
            }
        }
        // Month 1 spans entries 21 and 23 of the previous year's list. Month 2 runs from entry 23
        // there to entry 1 of this year's list. Any month m from 3 to 12 uses items 2m-5 and 2m-3,
        // so month 5 reads items 5 and 7.
        if (this.month == 1) {
            dateTime_gz = p_this_Month.extraItems.get(21).date.getTime();
            dateTime_gz2 = p_this_Month.extraItems.get(23).date.getTime();
        } else {
            // These zeros are always overwritten by exactly one check below, since month is known
            // to be 2 to 12 here.
            dateTime_gz = 0;
            dateTime_gz2 = 0;
        }
        if (this.month == 2) {
            dateTime_gz = p_this_Month.extraItems.get(23).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(1).date.getTime();
        }
        if (this.month == 3) {
            dateTime_gz = p_this_Month.items.get(1).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(3).date.getTime();
        }
        if (this.month == 4) {
            dateTime_gz = p_this_Month.items.get(3).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(5).date.getTime();
        }
        if (this.month == 5) {
            dateTime_gz = p_this_Month.items.get(5).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(7).date.getTime();
        }
        if (this.month == 6) {
            dateTime_gz = p_this_Month.items.get(7).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(9).date.getTime();
        }
        if (this.month == 7) {
            dateTime_gz = p_this_Month.items.get(9).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(11).date.getTime();
        }
        if (this.month == 8) {
            dateTime_gz = p_this_Month.items.get(11).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(13).date.getTime();
        }
        if (this.month == 9) {
            dateTime_gz = p_this_Month.items.get(13).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(15).date.getTime();
        }
        if (this.month == 10) {
            dateTime_gz = p_this_Month.items.get(15).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(17).date.getTime();
        }
        if (this.month == 11) {
            dateTime_gz = p_this_Month.items.get(17).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(19).date.getTime();
        }
        if (this.month == 12) {
            dateTime_gz = p_this_Month.items.get(19).date.getTime();
            dateTime_gz2 = p_this_Month.items.get(21).date.getTime();
        }
        List<PillarData> ynsList_gz2 = new ArrayList<>();
        // The cutoff is parsed in GMT, and the calendars below use the same zone, so both
        // comparisons agree regardless of the device's zone.
        SimpleDateFormat dateDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone timeZoneGMT = TimeZone.getTimeZone("GMT");
        dateDF.setTimeZone(timeZoneGMT);
        long endTime;
        try {
            endTime = dateDF.parse("2049-12-31 00:00:00").getTime();
        } catch (Exception e) {
            e.printStackTrace();
            this.days = null;
            return false;
        }
        Calendar g_date = Calendar.getInstance();
        g_date.setTimeZone(timeZoneGMT);
        g_date.setTimeInMillis(dateTime_gz);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeZone(timeZoneGMT);
        c2.setTimeInMillis(dateTime_gz2);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, hence
        // the plus one.
        int year_this = g_date.get(1);
        int month_this = g_date.get(2) + 1;
        int day_this = g_date.get(5);
        int year_next = c2.get(1);
        int month_next = c2.get(2) + 1;
        int day_next = c2.get(5);
        if (dateTime_gz >= endTime || dateTime_gz2 >= endTime) {
            // Beyond the supported range only the day pillars are filled in, without dates.
            int dayJzIndex = LunarConverter.dayGanZhiIndex(dateTime_gz);
            // Whole days between the boundaries, rounded down, plus one, so a gap of 29.6 days
            // gives 30 entries, each with -1 in the three numeric fields.
            for (int i = 0; i <= ((int) ((dateTime_gz2 - dateTime_gz) / 86400000)); i++) {
                PillarData ynItem = new PillarData();
                ynItem.pillarIndex = -1;
                ynItem.yearValue = -1;
                ynItem.monthValue = -1;
                // The loop position is added to the starting index and wrapped modulo 60, so a
                // start of 58 yields 58, 59, 0, 1 and so on.
                ynItem.text = GanZhiTable.sexagenaryNames[(i + dayJzIndex) % 60];
                ynsList_gz2.add(ynItem);
            }
        } else if (year_this <= year_next) {
            int dayJzIndex2 = LunarConverter.dayGanZhiIndex(dateTime_gz);
            // A negative starting index from the converter fails the whole build with null.
            if (dayJzIndex2 < 0) {
                Log.v("test", "dayJzIndex <0");
                ynsList_gz2 = null;
            } else if (year_this == year_next) {
                Log.v("test", "year_this == year_next");
                // Within one year, a start month after the end month gives null, and so does a gap
                // of more than one month.
                if (month_this > month_next) {
                    ynsList_gz2 = null;
                } else if (month_this == month_next) {
                    Log.v("test", "month_this == month_next");
                    // Same month: one entry per day from the start day to the end day inclusive,
                    // so days 6 to 20 give 15 entries.
                    int dayAdd = 0;
                    while (day_this <= day_next) {
                        PillarData ynItem2 = new PillarData();
                        // In each dated entry, pillarIndex receives the year, yearValue the month
                        // and monthValue the day.
                        ynItem2.pillarIndex = year_this;
                        ynItem2.yearValue = month_this;
                        ynItem2.monthValue = day_this;
                        ynItem2.text = GanZhiTable.sexagenaryNames[(dayJzIndex2 + dayAdd) % 60];
                        ynsList_gz2.add(ynItem2);
                        day_this++;
                        dayAdd++;
                    }
                } else if (month_this + 1 == month_next) {
                    // Next month in the same year: the rest of the start month comes first, then
                    // days 1 to the end day. dayAdd2 keeps counting so the cycle does not restart;
                    // a start on day 29 of a 30-day month with end day 5 gives 2 + 5 = 7 entries.
                    int currentMonthDays = LunarConverter.daysInMonth(year_this, month_this);
                    int i2 = day_this;
                    int dayAdd2 = 0;
                    while (i2 <= currentMonthDays) {
                        PillarData ynItem3 = new PillarData();
                        ynItem3.pillarIndex = year_this;
                        ynItem3.yearValue = month_this;
                        ynItem3.monthValue = i2;
                        ynItem3.text = GanZhiTable.sexagenaryNames[(dayJzIndex2 + dayAdd2) % 60];
                        ynsList_gz2.add(ynItem3);
                        i2++;
                        dayAdd2++;
                    }
                    for (int day_this2 = 1; day_this2 <= day_next; day_this2++) {
                        PillarData ynItem4 = new PillarData();
                        ynItem4.pillarIndex = year_this;
                        ynItem4.yearValue = month_next;
                        ynItem4.monthValue = day_this2;
                        ynItem4.text = GanZhiTable.sexagenaryNames[(dayJzIndex2 + dayAdd2) % 60];
                        ynsList_gz2.add(ynItem4);
                        dayAdd2++;
                    }
                } else {
                    Log.v("test", "month_this +1 != month_next");
                    ynsList_gz2 = null;
                }
            } else if (year_this + 1 == year_next) {
                int currentMonthDays2 = LunarConverter.daysInMonth(year_this, month_this);
                int countAdd = 0;
                int i3 = day_this;
                while (i3 <= currentMonthDays2) {
                    PillarData ynItem5 = new PillarData();
                    ynItem5.pillarIndex = year_this;
                    ynItem5.yearValue = month_this;
                    ynItem5.monthValue = i3;
                    ynItem5.text = GanZhiTable.sexagenaryNames[(dayJzIndex2 + countAdd) % 60];
                    ynsList_gz2.add(ynItem5);
                    i3++;
                    countAdd++;
                }
                for (int c3 = 1; c3 <= day_next; c3++) {
                    PillarData ynItem6 = new PillarData();
                    ynItem6.pillarIndex = year_next;
                    ynItem6.yearValue = month_next;
                    ynItem6.monthValue = c3;
                    ynItem6.text = GanZhiTable.sexagenaryNames[(dayJzIndex2 + countAdd) % 60];
                    ynsList_gz2.add(ynItem6);
                    countAdd++;
                }
            } else {
                // Years more than one apart are only logged; the list stays empty rather than
                // null, so the call returns true with no entries.
                Log.v("test", "month_year +1 != month_year");
            }
        } else {
            // An end year earlier than the start year gives null.
            ynsList_gz2 = null;
        }
        // A stored null or empty list is rebuilt on the next call, since only a non-empty list is
        // returned early.
        this.days = ynsList_gz2;
        return ynsList_gz2 != null;
    }
}
