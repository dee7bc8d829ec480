/*
 * Builds the calendar screen's data from fixed tables and from Calendar arithmetic done at noon in
 * GMT. makeDate fills a DateState with the solar date, the weekday, the day pillar from
 * LunarDayInfo, the lunar date from LunarConverter and the festival. fillEntries, nextEntry and
 * prevEntry all produce their dates through makeDate, while termDates fills only the date, the
 * time and the term name. The lookups share branchIndex and cycleIndex and return "" when a name
 * is not in the tables; getStarDescription returns the name itself instead. officers, officerYi
 * and officerJi are parallel arrays, as are mansions and mansionGood, so their order and length
 * must stay aligned.
 */
package almanac.core;

import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;
import app.ui.listeners.TimedNote;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Almanac tables and day lists for the calendar screen: the month grid and the year's day list,
 * the day before and after a date, the twelve 黄道/黑道 gods, the twelve 建除 officers with their
 * good and bad activities, the 28 mansions, the daily 胎神 and the 生门/死门 of the day's 旬.
 */
public class PillarFormatter {

    /**
     * Position i of the 60-pair cycle is STEMS[i % 10] + BRANCHES[i % 12], and both cycleIndex and
     * buildTaishenTable rely on this; for example, i = 10 gives 甲戌.
     */
    public static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    // 黄道黑道十二神，从青龙起
    public String[] hourGods = {"青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"};
    // 建除十二神，从建起
    public String[] officers = {"建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};
    /**
     * Entry i of officerYi, and of officerJi below, belongs to officers[i]; getYiFor and getJiFor
     * return it by that shared index.
     */
    public String[] officerYi = {
            "出行 上任 会友 上书 求职",
            "除服 疗病 出行 拆卸 入宅",
            "祈福 祭祀 结亲 开市 交易",
            "祭祀 修坟 涂泥 余事勿取",
            "交易 立券 会友 签约 纳畜",
            "造屋 装修 嫁娶 收购 立契",
            "破土 拆卸 求医",
            "祭祀 祈福 安床 拆卸 破土",
            "嫁娶 开市 修造 动土 安床 交易 求财 出行 立契",
            "祈福 求嗣 上任 修造 动土 纳畜 收割",
            "祭祀 祈福 入学 上任 修造 动土 开市 安床 交易 出行",
            "祭祀 祈福 筑堤 埋池 填补 修屋"};
    public String[] officerJi = {
            "动土 开仓 嫁娶 纳采",
            "求官 上任 开张 搬家 探病",
            "服药 求医 栽种 动土 迁移",
            "移徙 入宅 嫁娶 开市 安葬",
            "种植 置业 买卖 搬家 出行",
            "开市 求财 出行 搬迁",
            "嫁娶 签约 交易 出行 搬迁",
            "登山 乘船 出行 嫁娶 远行",
            "诉讼",
            "放债 破土 安葬",
            "放债 诉讼 安葬",
            "开市 出行 求医 手术 嫁娶"};

    // 二十八宿
    public static final String[] MANSIONS = {"角木蛟", "亢金龙", "氐土貉", "房日兔", "心月狐", "尾火虎", "箕水豹",
            "斗木獬", "牛金牛", "女土蝠", "虚日鼠", "危月燕", "室火猪", "壁水貐",
            "奎木狼", "娄金狗", "胃土雉", "昴日鸡", "毕月乌", "觜火猴", "参水猿",
            "井木犴", "鬼金羊", "柳土獐", "星日马", "张月鹿", "翼火蛇", "轸水蚓"};
    /**
     * This is the same array object as MANSIONS, so writing to it changes the static table too;
     * mansionGood holds one flag per mansion at the same index.
     */
    public String[] mansions = MANSIONS;
    public boolean[] mansionGood = {true, false, false, true, false, true, true,
            true, false, false, false, false, true, true,
            false, true, true, false, true, false, false,
            true, false, false, false, true, false, true};
    // 各组日支按农历月（正月起）所值的宿
    public String[] yinWuXuStars = mansionRow(12);
    public String[] shenZiChenStars = mansionRow(0);
    public String[] haiMaoWeiStars = mansionRow(21);
    public String[] siYouChouStars = mansionRow(7);

    // 胎神逐日所占：每行以日柱起，第4字起为所占之处
    public String[] taishenTable = buildTaishenTable();

    public String[] lunarMonthNames = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    public String[] lunarDayNames = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /**
     * Takes every second mansion starting from index start and wraps at 28. For example, start 21
     * gives 井木犴, 柳土獐, 张月鹿, 轸水蚓, then index 29 % 28 = 1, which is 亢金龙.
     */
    public static String[] mansionRow(int start) {
        String[] row = new String[12];
        for (int i = 0; i < 12; i++) {
            row[i] = MANSIONS[(start + i * 2) % 28];
        }
        return row;
    }

    /**
     * Row i joins the cycle pair, two spaces, stemPlace[i % 5], branchPlace[i % 6] and
     * directions[i]; for example, row 0 is "甲子  占门碓外东南". directions must hold exactly 60 entries,
     * one per row.
     */
    public static String[] buildTaishenTable() {
        String[] stemPlace = {"占门", "碓磨", "厨灶", "仓库", "房床"};
        String[] branchPlace = {"碓", "厕", "炉", "门", "栖", "床"};
        String[] directions = {"外东南", "外东南", "外正南", "外正南", "外正南", "外正南", "外正南",
                "外西南", "外西南", "外西南", "外西南", "外西南", "外西南", "外正西", "外正西", "外正西",
                "外正西", "外正西", "外西北", "外西北", "外西北", "外西北", "外西北", "外西北",
                "外正北", "外正北", "外正北", "外正北", "外正北", "房内北", "房内北", "房内北",
                "房内北", "房内北", "房内中", "房内中", "房内中", "房内中", "房内中", "房内南",
                "房内南", "房内南", "房内南", "房内南", "房内东", "房内东", "房内东", "房内东",
                "房内东", "外东北", "外东北", "外东北", "外东北", "外东北", "外正东", "外正东",
                "外正东", "外正东", "外正东", "外东南"};
        String[] table = new String[60];
        for (int i = 0; i < 60; i++) {
            table[i] = STEMS[i % 10] + BRANCHES[i % 12] + "  " + stemPlace[i % 5]
                    + branchPlace[i % 6] + directions[i];
        }
        return table;
    }

    /**
     * 黄道黑道十二神：按月支排日的值神，或按日支排时的值神。子午起申，丑未起戌，寅申起子，卯酉起寅，辰戌起辰，巳亥起午。
     */
    public final String getHourLuck(String baseBranch, String branch) {
        int b = branchIndex(baseBranch);
        int t = branchIndex(branch);
        if (b < 0 || t < 0) {
            return "";
        }
        // start is the branch where 青龙 falls, and it moves two steps for each later pair of base
        // branches. For example, base 寅 (b = 2) gives start 0 (子), so the branch 辰 (t = 4) maps to
        // hourGods[4], which is 金匮.
        int start = (8 + (b % 6) * 2) % 12;
        return hourGods[(t - start + 12) % 12];
    }

    /**
     * 建除十二神：日支与月支相同为建，依次除、满、平……
     */
    public final String get12sFor(String monthBranch, String dayBranch) {
        int m = branchIndex(monthBranch);
        int d = branchIndex(dayBranch);
        if (m < 0 || d < 0) {
            return "";
        }
        // Counts forward from the month branch. For example, month 寅 (2) and day 巳 (5) give (5 - 2
        // + 12) % 12 = 3, which is 平.
        return officers[(d - m + 12) % 12];
    }

    public final String getYiFor(String officer) {
        for (int i = 0; i < 12; i++) {
            if (officers[i].equals(officer)) return officerYi[i];
        }
        return "";
    }

    public final String getJiFor(String officer) {
        for (int i = 0; i < 12; i++) {
            if (officers[i].equals(officer)) return officerJi[i];
        }
        return "";
    }

    /** 农历月（1-12）在宿表中的位置，超出范围按正月计 */
    public final int getStarIndex(int lunarMonth) {
        if (lunarMonth < 1 || lunarMonth > 12) {
            return 0;
        }
        return lunarMonth - 1;
    }

    public final String getStarDescription(String mansion) {
        for (int i = 0; i < 28; i++) {
            if (mansions[i].equals(mansion)) {
                return mansion + (mansionGood[i] ? "(吉)" : "(凶)");
            }
        }
        return mansion;
    }

    /**
     * 日柱所在旬的生门（type 1）或死门（type 2）方位：旬首每移一旬，门顺移一宫。
     */
    public final String getMenXunName(String dayGanzhi, int type) {
        int idx = cycleIndex(dayGanzhi);
        if (idx < 0) {
            return "";
        }
        // xun is the decade (0 to 5) of the day's cycle position, and each decade's head pairs 甲
        // with a branch two steps earlier; xun 1 gives BRANCHES[10], so the head is 甲戌. For
        // example, 乙亥 (index 11) with type 1 gives "甲戌旬正东".
        int xun = idx / 10;
        String[] palaces = {"东北", "正东", "东南", "正南", "西南", "正西", "西北", "正北"};
        // 生门本宫艮（东北），死门本宫坤（西南）
        int home = type == 1 ? 0 : 4;
        String xunHead = STEMS[0] + BRANCHES[(12 - xun * 2) % 12];
        return xunHead + "旬" + palaces[(home + xun) % 8];
    }

    /** 月视图网格：本月各日，前后以邻月日期补足整周 */
    public final void fillEntries(int year, int month, ArrayList<DateState> grid) {
        grid.clear();
        Calendar cal = newCalendar(year, month, 1);
        // DAY_OF_WEEK is 1 for Sunday, so lead counts the grid cells before day 1 in a
        // Sunday-first row, and cal steps back to that Sunday.
        int lead = cal.get(Calendar.DAY_OF_WEEK) - 1;
        cal.add(Calendar.DAY_OF_MONTH, -lead);
        // cal has already moved into the previous month, so the month's length comes from a fresh
        // calendar.
        int days = newCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds the cell count up to whole weeks; for example, lead 3 and 31 days give ((3 + 31 +
        // 6) / 7) * 7 = 35 cells.
        int total = ((lead + days + 6) / 7) * 7;
        for (int i = 0; i < total; i++) {
            DateState ds = makeDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            ds.otherMonth = ds.month != month;
            grid.add(ds);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** 一年中逐日的干支 */
    public final void fillYearEntries(int year, ArrayList<DayEntry> entries) {
        entries.clear();
        Calendar cal = newCalendar(year, 1, 1);
        // Runs until the calendar rolls into the next year, which gives 365 or 366 entries.
        while (cal.get(Calendar.YEAR) == year) {
            DayEntry e = new DayEntry();
            e.year = year;
            e.month = cal.get(Calendar.MONTH) + 1;
            e.day = cal.get(Calendar.DAY_OF_MONTH);
            e.ganzhi = LunarDayInfo.dayPillarOf(e.year, e.month, e.day);
            entries.add(e);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public final DateState nextEntry(int year, int month, int day) {
        Calendar cal = newCalendar(year, month, day);
        // Calendar.add carries across the end of a month and the end of a year, so the day after
        // the last day of December is day 1 of January of the next year; prevEntry steps back the
        // same way.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return makeDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    public final DateState prevEntry(int year, int month, int day) {
        Calendar cal = newCalendar(year, month, day);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return makeDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    /** 一日的阳历、星期、干支、农历与节日 */
    public final DateState makeDate(int year, int month, int day) {
        DateState ds = new DateState();
        ds.year = year;
        ds.month = month;
        ds.day = day;
        ds.weekDay = newCalendar(year, month, day).get(Calendar.DAY_OF_WEEK);
        ds.updateWeekName();
        ds.ganzhi = LunarDayInfo.dayPillarOf(year, month, day);
        ds.dayGanzhi = ds.ganzhi;
        // The lunar conversion is only attempted for years after 1900. Otherwise, or when the
        // converter returns null, the lunar fields keep DateState's values, and festivalOf sees
        // those values.
        if (year > 1900) {
            PillarData lunar = LunarConverter.solarToLunar(year, month, day);
            if (lunar != null) {
                // The converter's PillarData is read field by field as the lunar year, the lunar
                // month, the lunar day and the leap flag.
                ds.lunarYearNumber = lunar.dayValue;
                ds.lunarMonth = lunar.hourValue;
                ds.lunarDay = lunar.extra;
                ds.leap = lunar.flagged;
                // Maps the year number onto the 60-cycle with an offset of 4 and keeps the result
                // non-negative; for example, 64 gives y = 0, which is 甲子年.
                int y = ((ds.lunarYearNumber - 4) % 60 + 60) % 60;
                ds.lunarYear = STEMS[y % 10] + BRANCHES[y % 12] + "年";
                // Months or days out of range leave the names unset rather than index past the
                // name arrays.
                if (ds.lunarMonth >= 1 && ds.lunarMonth <= 12) {
                    ds.lunarMonthName = (ds.leap ? "闰" : "") + lunarMonthNames[ds.lunarMonth - 1];
                }
                if (ds.lunarDay >= 1 && ds.lunarDay <= 30) {
                    ds.lunarDayName = lunarDayNames[ds.lunarDay - 1];
                }
            }
        }
        ds.festival = festivalOf(ds);
        return ds;
    }

    public final String festivalOf(DateState ds) {
        // month * 100 + day packs a date into one number; for example, month 10, day 1 gives 1001.
        // Solar festivals are tested first, so a solar festival wins over a lunar one on the same
        // day.
        int md = ds.month * 100 + ds.day;
        if (md == 101) return "元旦";
        if (md == 214) return "情人节";
        if (md == 308) return "妇女节";
        if (md == 312) return "植树节";
        if (md == 501) return "劳动节";
        if (md == 504) return "青年节";
        if (md == 601) return "儿童节";
        if (md == 701) return "建党节";
        if (md == 801) return "建军节";
        if (md == 910) return "教师节";
        if (md == 1001) return "国庆节";
        if (md == 1225) return "圣诞节";
        // A leap lunar month gets no lunar festival, so 闰五月初五 is not 端午节.
        if (ds.leap) return "";
        int lmd = ds.lunarMonth * 100 + ds.lunarDay;
        if (lmd == 101) return "春节";
        if (lmd == 115) return "元宵节";
        if (lmd == 505) return "端午节";
        if (lmd == 707) return "七夕";
        if (lmd == 715) return "中元节";
        if (lmd == 815) return "中秋节";
        if (lmd == 909) return "重阳节";
        if (lmd == 1208) return "腊八节";
        return "";
    }

    /** 节气表转为日期：年月日与交节时分，节气名 */
    public final ArrayList<DateState> termDates(ArrayList<TimedNote> notes) {
        if (notes == null) {
            // A null list returns null, and an empty list returns an empty result.
            return null;
        }
        ArrayList<DateState> dates = new ArrayList<>();
        // Times are read in GMT, the same zone that newCalendar uses.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        for (TimedNote note : notes) {
            DateState ds = new DateState();
            cal.setTime(note.date);
            ds.year = cal.get(Calendar.YEAR);
            ds.month = cal.get(Calendar.MONTH) + 1;
            ds.day = cal.get(Calendar.DAY_OF_MONTH);
            ds.hour = cal.get(Calendar.HOUR_OF_DAY);
            ds.minute = cal.get(Calendar.MINUTE);
            ds.termName = note.text;
            dates.add(ds);
        }
        return dates;
    }

    public static int branchIndex(String branch) {
        for (int i = 0; i < 12; i++) {
            // Returns -1 for unknown or null names; because equals is called on the table entry, a
            // null argument never throws.
            if (BRANCHES[i].equals(branch)) return i;
        }
        return -1;
    }

    public static int cycleIndex(String ganzhi) {
        if (ganzhi == null || ganzhi.length() != 2) return -1;
        // Scans all 60 pairs, so "甲子" gives 0 and "癸亥" gives 59.
        for (int i = 0; i < 60; i++) {
            if ((STEMS[i % 10] + BRANCHES[i % 12]).equals(ganzhi)) return i;
        }
        return -1;
    }

    public static Calendar newCalendar(int year, int month, int day) {
        // A fixed GMT zone has no daylight-saving jumps, and a time of noon keeps each day well
        // inside its date, so adding days moves exactly one date per day. The month parameter is
        // 1-based.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        cal.clear();
        cal.set(year, month - 1, day, 12, 0, 0);
        return cal;
    }
}
