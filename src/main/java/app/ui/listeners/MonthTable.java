/*
 * Holds a year's ganzhi name and lazily builds one MonthDayBuilder per month from the GanZhiTable
 * month list that matches the year's heavenly stem.
 */
package app.ui.listeners;

import app.dorrorel.listener.GanZhiTable;

public class MonthTable {
    public String name = "";
    public int count = 0;
    public int index = 0;
    public boolean ready = false;
    public java.util.List<MonthDayBuilder> entries = new java.util.ArrayList<MonthDayBuilder>();
    public java.util.List<TimedNote> items = null;
    public java.util.List<TimedNote> extraItems = null;

        // Fills the month pillars that follow from the year's heavenly stem
        public boolean fillEntries() {
            // An empty name fails at once and adds no entries.
            if (this.name.length() < 1) { android.util.Log.v("test", "yearName.length() < 1"); return false; }
            // A list that is already filled is returned as it is, so repeated calls never add
            // duplicate entries.
            if (this.entries.size() >= 1) { return true; }
            String first = this.name.substring(0, 1);
            String[] months = null;
            // Stems share tables in pairs five apart, such as 甲 with 己 and 乙 with 庚, and only the
            // first character of name is checked. For example, the name 庚午 uses yiGengMonths.
            if (first.equals("甲") || first.equals("己")) { months = GanZhiTable.jiaJiMonths; }
            else if (first.equals("乙") || first.equals("庚")) { months = GanZhiTable.yiGengMonths; }
            else if (first.equals("丙") || first.equals("辛")) { months = GanZhiTable.bingXinMonths; }
            else if (first.equals("丁") || first.equals("壬")) { months = GanZhiTable.dingRenMonths; }
            else if (first.equals("戊") || first.equals("癸")) { months = GanZhiTable.wuGuiMonths; }
            // A first character that is not one of the ten stems leaves months null, so the call
            // fails with the list still empty.
            if (months == null) { android.util.Log.v("test", "month == null"); return false; }
            // Months are numbered from 1 in table order, so the table's first label gets month 1.
            for (int i = 0; i < months.length; i++) { MonthDayBuilder entry = new MonthDayBuilder(); entry.label = months[i]; entry.month = i + 1; this.entries.add(entry); }
            return true;
        }
    }
