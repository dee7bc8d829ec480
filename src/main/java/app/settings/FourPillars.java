/*
 * Splits four two-character pillar strings into one-character stem and branch fields, then answers
 * a long set of yes/no questions about the resulting chart. The constructor fills the fields once,
 * and every predicate reads those public, non-final fields directly, so reassigning a field later
 * changes the answers without touching the pillar strings. Most predicates find which group a
 * year, month or day value falls in and then test the hour branch or hour stem against that
 * group's list. isGeJuGuan builds on containsBranch and matchesStems, and the two isYanWangGuan
 * checks also read variant.
 */
package app.settings;

public class FourPillars {
    /**
     * After a successful construction each stem or branch field holds exactly one char, and the
     * pillar fields keep the full two-character inputs. Every check compares with String.equals
     * against one-character literals, so fields left at their defaults match none of them, and
     * each table check then returns false.
     */
    public String yearStem = "", yearBranch = "", monthStem = "", monthBranch = "",
            dayStem = "", dayBranch = "", hourStem = "", hourBranch = "",
            yearPillar = "", monthPillar = "", dayPillar = "", hourPillar = "";
    /**
     * Only 0 and 1 are ever stored. A value of 1 makes isYanWangGuan1 and isYanWangGuan2
     * return false.
     */
    public int variant = 1;
    // Each pillar is two characters, stem then branch; any other input or variant keeps the defaults
    public FourPillars(int variant, String yearPillar, String monthPillar, String dayPillar, String hourPillar) {
        // length() counts UTF-16 chars, so each pillar must be exactly two chars. The && chain
        // stops at the first failing pillar, and a null pillar throws NullPointerException once
        // the check reaches it. Because this test runs before the variant test, a bad length also
        // discards a valid variant, and variant stays 1.
        if (yearPillar.length() == 2 && monthPillar.length() == 2 && dayPillar.length() == 2 && hourPillar.length() == 2) {
            if (variant == 0 || variant == 1) {
                this.variant = variant;
            } else {
                return;
            }
            // Assignment starts only after both checks have passed, so an object is either fully
            // split or left entirely at its defaults, never half filled.
            this.yearPillar = yearPillar;
            this.monthPillar = monthPillar;
            this.dayPillar = dayPillar;
            this.hourPillar = hourPillar;
            // substring(0, 1) takes the first char as the stem and substring(1, 2) takes the
            // second as the branch. The length check guarantees both indices are in range. For
            // example, "甲子" gives stem 甲 and branch 子.
            this.yearStem = this.yearPillar.substring(0, 1);
            this.yearBranch = this.yearPillar.substring(1, 2);

            this.monthStem = this.monthPillar.substring(0, 1);
            this.monthBranch = this.monthPillar.substring(1, 2);

            this.dayStem = this.dayPillar.substring(0, 1);
            this.dayBranch = this.dayPillar.substring(1, 2);

            this.hourStem = this.hourPillar.substring(0, 1);
            this.hourBranch = this.hourPillar.substring(1, 2);
        }
    }
    /**
     * Five stem pairs each map to a single hour branch, and the pairs hold ten distinct stem
     * characters with none repeated, so a day stem is tested against at most one hour. Example:
     * day pillar 丙寅 and hour pillar 壬申 give dayStem 丙 and hourBranch 申, and the third test returns
     * true.
     */
    public boolean isLuoJingGuan1() {
        if ((dayStem.equals("甲") || dayStem.equals("己")) && hourBranch.equals("巳")) {
            return true;
        }
        if ((dayStem.equals("乙") || dayStem.equals("庚")) && hourBranch.equals("子")) {
            return true;
        }
        if ((dayStem.equals("丙") || dayStem.equals("辛")) && hourBranch.equals("申")) {
            return true;
        }
        if ((dayStem.equals("丁") || dayStem.equals("壬")) && hourBranch.equals("戌")) {
            return true;
        }
        return (dayStem.equals("戊") || dayStem.equals("癸")) && hourBranch.equals("卯");
    }
    /**
     * The three four-branch groups hold twelve distinct branches, so a day branch falls in at most
     * one group and the order of the tests cannot change the result. Example: day 卯 with hour 丑 is
     * true, while day 卯 with hour 申 is false, because 卯 appears only in the first group.
     */
    public boolean isMaiErGuan1() {
        if ((dayBranch.equals("子") || dayBranch.equals("午") || dayBranch.equals("卯") || dayBranch.equals("酉")) && hourBranch.equals("丑")) {
            return true;
        } else if ((dayBranch.equals("寅") || dayBranch.equals("申") || dayBranch.equals("巳") || dayBranch.equals("亥")) && hourBranch.equals("申")) {
            return true;
        } else {
            return (dayBranch.equals("辰") || dayBranch.equals("戌") || dayBranch.equals("丑") || dayBranch.equals("未")) && hourBranch.equals("卯");
        }
    }
    /**
     * This uses the same grouping and hour branches as isMaiErGuan1, but reads the year
     * branch.
     */
    public boolean isMaiErGuan2() {
        // The day branch is never read here. Example: a year pillar ending in 亥 and an hour pillar
        // ending in 申 pass the second group whatever the day holds.
        if ((yearBranch.equals("子") || yearBranch.equals("午") || yearBranch.equals("卯") || yearBranch.equals("酉")) && hourBranch.equals("丑")) {
            return true;
        } else if ((yearBranch.equals("寅") || yearBranch.equals("申") || yearBranch.equals("巳") || yearBranch.equals("亥")) && hourBranch.equals("申")) {
            return true;
        } else {
            return (yearBranch.equals("辰") || yearBranch.equals("戌") || yearBranch.equals("丑") || yearBranch.equals("未")) && hourBranch.equals("卯");
        }
    }
    /**
     * The four month groups are consecutive triples starting at 寅, and they do not overlap, so
     * each month branch has exactly one accepted hour branch. Example: month 酉 with hour 寅 matches
     * the third group and returns true.
     */
    public boolean isMenSuoGuan2() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && hourBranch.equals("申")) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && hourBranch.equals("巳")) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && hourBranch.equals("寅")) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && hourBranch.equals("亥");
        }
    }
    /**
     * The stem groups hold four, three and three stems, ten distinct characters in all, and each
     * group accepts three hour branches. Example: day stem 庚 with hour 未 fails the first group and
     * matches the second.
     */
    public boolean isTianDiaoGuan1() {
        if ((dayStem.equals("甲") || dayStem.equals("乙") ||
                dayStem.equals("丙") || dayStem.equals("丁")) &&
                (hourBranch.equals("申") || hourBranch.equals("子") || hourBranch.equals("辰")))
        {
            return true;
        } else if ((dayStem.equals("戊") || dayStem.equals("己") || dayStem.equals("庚")) && (hourBranch.equals("亥") || hourBranch.equals("卯") || hourBranch.equals("未"))) {
            return true;
        }
        else {
            return (dayStem.equals("辛") || dayStem.equals("壬") || dayStem.equals("癸")) && (hourBranch.equals("寅") || hourBranch.equals("午") || hourBranch.equals("戌"));
        }
    }
    /**
     * Only the first month group accepts two hour branches, and the others accept one. Example:
     * month 卯 with hour 寅 is true, but month 午 with hour 寅 is false, since that group needs 未.
     */
    public boolean isShenShuiGuan1() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourBranch.equals("寅") || hourBranch.equals("申"))) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && hourBranch.equals("未")) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && hourBranch.equals("酉")) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && hourBranch.equals("丑");
        }
    }

    /**
     * This is true for the first month group only, with the same hour branches as the first branch
     * of isShenShuiGuan1.
     */
    public boolean isShenShuiGuan2() {
        return (monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) &&
                (hourBranch.equals("寅") || hourBranch.equals("申"));
    }

    /**
     * Every hour branch listed here belongs to two of the month groups. 戌 appears in the first and
     * third, 丑 in the second and third, 辰 in the second and fourth, and 未 in the first and fourth.
     * Example: month 酉 with hour 丑 returns true from the third test.
     */
    public boolean isShuiHuoGuan1() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourBranch.equals("戌") || hourBranch.equals("未"))) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (hourBranch.equals("丑") || hourBranch.equals("辰"))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (hourBranch.equals("戌") || hourBranch.equals("丑"))) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (hourBranch.equals("辰") || hourBranch.equals("未"));
        }
    }
    /**
     * The first two groups match isShuiHuoGuan1, and the last two match isShenShuiGuan1.
     */
    public boolean isShuiHuoGuan2() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourBranch.equals("戌") || hourBranch.equals("未"))) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (hourBranch.equals("丑") || hourBranch.equals("辰"))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && hourBranch.equals("酉")) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && hourBranch.equals("丑");
        }
    }
    /**
     * Each month group accepts two hour branches, and the groups do not overlap. Example: month 亥
     * with hour 卯 reaches the final return and yields true.
     */
    public boolean isJinSuoGuan1() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourBranch.equals("巳") || hourBranch.equals("丑"))) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (hourBranch.equals("申") || hourBranch.equals("辰"))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (hourBranch.equals("亥") || hourBranch.equals("未"))) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (hourBranch.equals("寅") || hourBranch.equals("卯"));
        }
    }
    public boolean isJinSuoGuan2() {
        // The second operand ORs the hour stem with the hour branch. In months 寅, 卯 or 辰, an hour
        // stem 壬 is enough whatever the hour branch, and an hour branch 辰 is enough whatever the
        // hour stem. Example: month 寅 with hour pillar 壬子 is true.
        return (monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourStem.equals("壬") || hourBranch.equals("辰"));
    }
    /**
     * Number the branches 子=0, 丑=1, and so on up to 亥=11. Every pair in this table sums to 7
     * modulo 12. Example: month 午 (6) with hour 丑 (1) gives 7, and month 申 (8) with hour 亥 (11)
     * gives 19, which is 7 modulo 12.
     */
    public boolean isSiZhuGuan() {
        if (monthBranch.equals("寅") && hourBranch.equals("巳")) return true;
        else if (monthBranch.equals("卯") && hourBranch.equals("辰")) return true;
        else if (monthBranch.equals("辰") && hourBranch.equals("卯")) return true;
        else if (monthBranch.equals("巳") && hourBranch.equals("寅")) return true;
        else if (monthBranch.equals("午") && hourBranch.equals("丑")) return true;
        else if (monthBranch.equals("未") && hourBranch.equals("子")) return true;
        else if (monthBranch.equals("申") && hourBranch.equals("亥")) return true;
        else if (monthBranch.equals("酉") && hourBranch.equals("戌")) return true;
        else if (monthBranch.equals("戌") && hourBranch.equals("酉")) return true;
        else if (monthBranch.equals("亥") && hourBranch.equals("申")) return true;
        else if (monthBranch.equals("子") && hourBranch.equals("未")) return true;
        else return monthBranch.equals("丑") && hourBranch.equals("午");
    }
    public boolean isTangHuoGuan1() {
        // The year groups are the same as in isMaiErGuan2, but each group needs a different hour
        // branch. Example: year 戌 with hour 未 fails the first two tests and the final return
        // yields true.
        if ((yearBranch.equals("子") || yearBranch.equals("午") ||
                yearBranch.equals("卯") || yearBranch.equals("酉")) &&
                hourBranch.equals("午"))
        {
            return true;
        } else if ((yearBranch.equals("寅") || yearBranch.equals("申") || yearBranch.equals("巳") || yearBranch.equals("亥")) && hourBranch.equals("寅")) {
            return true;
        } else {
            return (yearBranch.equals("辰") || yearBranch.equals("戌") || yearBranch.equals("丑") || yearBranch.equals("未")) && hourBranch.equals("未");
        }
    }
    /**
     * This is the first group of isTangHuoGuan1 on its own, so whenever it is true,
     * isTangHuoGuan1 is also true.
     */
    public boolean isTangHuoGuan2() {
        return (yearBranch.equals("子") || yearBranch.equals("午") || yearBranch.equals("卯") || yearBranch.equals("酉")) && hourBranch.equals("午");
    }
    public boolean isBaiHuGuan1() {
        // The four day groups hold twelve distinct branches. Hour 午 is accepted by the first three
        // groups but not by the last one. Example: day 子 with hour 午 is true, and day 酉 with hour
        // 午 is false.
        if ((dayBranch.equals("申") || dayBranch.equals("子") || dayBranch.equals("辰")) && (hourBranch.equals("巳") || hourBranch.equals("午"))) {
            return true;
        } else if ((dayBranch.equals("寅") || dayBranch.equals("午") || dayBranch.equals("戌")) && (hourBranch.equals("辰") || hourBranch.equals("午")))
        {
            return true;
        } else if ((dayBranch.equals("亥") || dayBranch.equals("卯") || dayBranch.equals("未")) && (hourBranch.equals("申") || hourBranch.equals("午"))) {
            return true;
        } else {
            return (dayBranch.equals("巳") || dayBranch.equals("酉") || dayBranch.equals("丑")) && (hourBranch.equals("卯") || hourBranch.equals("子"));
        }
    }
    /**
     * This uses the same table as isBaiHuGuan1, but reads the year branch.
     */
    public boolean isBaiHuGuan2() {
        if ((yearBranch.equals("申") || yearBranch.equals("子") || yearBranch.equals("辰")) && (hourBranch.equals("巳") || hourBranch.equals("午"))) {
            return true;
        } else if ((yearBranch.equals("寅") || yearBranch.equals("午") || yearBranch.equals("戌")) && (hourBranch.equals("辰") || hourBranch.equals("午")))
        {
            return true;
        } else if ((yearBranch.equals("亥") || yearBranch.equals("卯") || yearBranch.equals("未")) && (hourBranch.equals("申") || hourBranch.equals("午"))) {
            return true;
        } else {
            return (yearBranch.equals("巳") || yearBranch.equals("酉") || yearBranch.equals("丑")) && (hourBranch.equals("卯") || hourBranch.equals("子"));
        }
    }
    /**
     * The four stems are checked in the order year, month, day, hour, and the method returns at
     * the first equal one. The call is made on each field, so passing null simply gives false.
     */
    public boolean matchesStems(String stem) {
        if (yearStem.equals(stem)) return true;
        if (monthStem.equals(stem)) return true;
        if (dayStem.equals(stem)) return true;
        return hourStem.equals(stem);
    }
    // Year branch against day or hour branch
    public boolean isTianGouGuan2() {
        // Only the six year branches 子, 寅, 辰, 午, 申 and 戌 have a case, and any other year branch
        // falls through to false. Within a case, a hit in either the day branch or the hour branch
        // is enough. Example: year 午 with day 未 is true whatever the hour.
        if (yearBranch.equals("子") && (dayBranch.equals("戌") || dayBranch.equals("丑") || dayBranch.equals("亥") ||
                hourBranch.equals("戌") || hourBranch.equals("丑") || hourBranch.equals("亥"))) return true;
        if (yearBranch.equals("寅") && (dayBranch.equals("子") || dayBranch.equals("卯") || dayBranch.equals("丑") ||
                hourBranch.equals("子") || hourBranch.equals("卯") || hourBranch.equals("丑"))) return true;
        if (yearBranch.equals("辰") && (dayBranch.equals("寅") || dayBranch.equals("巳") || dayBranch.equals("卯") ||
                hourBranch.equals("寅") || hourBranch.equals("巳") || hourBranch.equals("卯"))) return true;
        if (yearBranch.equals("午") && (dayBranch.equals("辰") || dayBranch.equals("未") || dayBranch.equals("巳") ||
                hourBranch.equals("辰") || hourBranch.equals("未") || hourBranch.equals("巳"))) return true;
        if (yearBranch.equals("申") && (dayBranch.equals("午") || dayBranch.equals("酉") || dayBranch.equals("未") ||
                hourBranch.equals("午") || hourBranch.equals("酉") || hourBranch.equals("未"))) return true;
        return yearBranch.equals("戌") && (dayBranch.equals("申") || dayBranch.equals("亥") || dayBranch.equals("酉") ||
                hourBranch.equals("申") || hourBranch.equals("亥") || hourBranch.equals("酉"));
    }
    // Year branch vs hour branch pairs
    public boolean isTianGouGuan1() {
        // In the order 子 丑 寅 卯 辰 巳 午 未 申 酉 戌 亥, each accepted hour branch sits two places before
        // its year branch, wrapping from 子 round to 戌. Example: year 申 accepts only hour 午.
        if (yearBranch.equals("子") && hourBranch.equals("戌")) return true;
        if (yearBranch.equals("丑") && hourBranch.equals("亥")) return true;
        if (yearBranch.equals("寅") && hourBranch.equals("子")) return true;
        if (yearBranch.equals("卯") && hourBranch.equals("丑")) return true;
        if (yearBranch.equals("辰") && hourBranch.equals("寅")) return true;
        if (yearBranch.equals("巳") && hourBranch.equals("卯")) return true;
        if (yearBranch.equals("午") && hourBranch.equals("辰")) return true;
        if (yearBranch.equals("未") && hourBranch.equals("巳")) return true;
        if (yearBranch.equals("申") && hourBranch.equals("午")) return true;
        if (yearBranch.equals("酉") && hourBranch.equals("未")) return true;
        if (yearBranch.equals("戌") && hourBranch.equals("申")) return true;
        return yearBranch.equals("亥") && hourBranch.equals("酉");
    }
    // Year branch vs hour branch pairs
    public boolean isWuGuiGuan1() {
        // Each of the twelve year branches is listed once with a single hour branch, and 寅 pairs
        // with itself. The pairs 子 with 辰 and 午 with 戌 also appear in isWuGuiGuan2, so such a
        // chart passes both checks.
        if (yearBranch.equals("子") && hourBranch.equals("辰")) return true;
        if (yearBranch.equals("丑") && hourBranch.equals("卯")) return true;
        if (yearBranch.equals("寅") && hourBranch.equals("寅")) return true;
        if (yearBranch.equals("卯") && hourBranch.equals("丑")) return true;
        if (yearBranch.equals("辰") && hourBranch.equals("子")) return true;
        if (yearBranch.equals("巳") && hourBranch.equals("亥")) return true;
        if (yearBranch.equals("午") && hourBranch.equals("戌")) return true;
        if (yearBranch.equals("未") && hourBranch.equals("申")) return true;
        if (yearBranch.equals("申") && hourBranch.equals("酉")) return true;
        if (yearBranch.equals("酉") && hourBranch.equals("未")) return true;
        if (yearBranch.equals("戌") && hourBranch.equals("午")) return true;
        return yearBranch.equals("亥") && hourBranch.equals("巳");
    }
    // Year branch vs hour branch pairs
    public boolean isWuGuiGuan2() {
        // Using the same branch order, each accepted hour branch sits four places after its year
        // branch, wrapping past 亥. Example: year 亥 steps to 子, 丑, 寅 and then 卯, which matches the
        // last line.
        if (yearBranch.equals("子") && hourBranch.equals("辰")) return true;
        if (yearBranch.equals("丑") && hourBranch.equals("巳")) return true;
        if (yearBranch.equals("寅") && hourBranch.equals("午")) return true;
        if (yearBranch.equals("卯") && hourBranch.equals("未")) return true;
        if (yearBranch.equals("辰") && hourBranch.equals("申")) return true;
        if (yearBranch.equals("巳") && hourBranch.equals("酉")) return true;
        if (yearBranch.equals("午") && hourBranch.equals("戌")) return true;
        if (yearBranch.equals("未") && hourBranch.equals("亥")) return true;
        if (yearBranch.equals("申") && hourBranch.equals("子")) return true;
        if (yearBranch.equals("酉") && hourBranch.equals("丑")) return true;
        if (yearBranch.equals("戌") && hourBranch.equals("寅")) return true;
        return yearBranch.equals("亥") && hourBranch.equals("卯");
    }
    /**
     * Hour 子 is accepted by both the first and the last month group, and the second group includes
     * 巳, which is one of its own months. Example: month 子 with hour 子 returns true from the final
     * test.
     */
    public boolean isZhuangMingGuan1() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourBranch.equals("寅") || hourBranch.equals("酉") || hourBranch.equals("子"))) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (hourBranch.equals("戌") || hourBranch.equals("亥") || hourBranch.equals("巳"))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (hourBranch.equals("申") || hourBranch.equals("丑"))) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (hourBranch.equals("子") || hourBranch.equals("午"));
        }
    }
    // Month branch vs hour branch pairs
    public boolean isXueGuangGuan() {
        // Each month branch has exactly one accepted hour branch, and 亥 is the only month that
        // pairs with itself. Example: month 辰 accepts only hour 寅.
        if (monthBranch.equals("寅") && hourBranch.equals("丑")) return true;
        if (monthBranch.equals("卯") && hourBranch.equals("未")) return true;
        if (monthBranch.equals("辰") && hourBranch.equals("寅")) return true;
        if (monthBranch.equals("巳") && hourBranch.equals("申")) return true;
        if (monthBranch.equals("午") && hourBranch.equals("卯")) return true;
        if (monthBranch.equals("未") && hourBranch.equals("酉")) return true;
        if (monthBranch.equals("申") && hourBranch.equals("辰")) return true;
        if (monthBranch.equals("酉") && hourBranch.equals("戌")) return true;
        if (monthBranch.equals("戌") && hourBranch.equals("巳")) return true;
        if (monthBranch.equals("亥") && hourBranch.equals("亥")) return true;
        if (monthBranch.equals("子") && hourBranch.equals("午")) return true;
        return monthBranch.equals("丑") && hourBranch.equals("子");
    }
    public boolean isYanWangGuan1() {
        if (variant != 0) return false;
        // This runs only when variant is 0. Example: month 申 with hour 午 matches the third group
        // and returns true.
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourBranch.equals("丑") || hourBranch.equals("未"))) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (hourBranch.equals("戌") || hourBranch.equals("辰"))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (hourBranch.equals("子") || hourBranch.equals("午"))) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (hourBranch.equals("寅") || hourBranch.equals("卯"));
        }
    }
    public boolean isYanWangGuan2() {
        if (variant != 0) return false;
        // This is a single test in which any of the five months combines with any of the four
        // hours. Example: with variant 0, month 申 with hour 寅 is true here but false in
        // isYanWangGuan1, whose 申 group accepts only 子 or 午.
        if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌") || monthBranch.equals("亥") || monthBranch.equals("丑")) && (hourBranch.equals("子") || hourBranch.equals("午") || hourBranch.equals("寅") || hourBranch.equals("卯"))) {
            return true;
        } else return false;
    }
    /**
     * The month groups are the same four-branch groups used by isMaiErGuan1, and hour 未 is
     * accepted in the first two of them. Example: month 巳 with hour 寅 is true from the second
     * test.
     */
    public boolean isJiBaiGuan() {
        if ((monthBranch.equals("子") || monthBranch.equals("午") || monthBranch.equals("卯") || monthBranch.equals("酉")) && hourBranch.equals("未")) {
            return true;
        } else if ((monthBranch.equals("寅") || monthBranch.equals("申") || monthBranch.equals("巳") || monthBranch.equals("亥")) && (hourBranch.equals("寅") || hourBranch.equals("未"))) {
            return true;
        } else {
            return (monthBranch.equals("辰") || monthBranch.equals("戌") || monthBranch.equals("丑") || monthBranch.equals("未")) && hourBranch.equals("酉");
        }
    }
    /**
     * The four stem groups together hold ten distinct stems, each with one hour branch. Example:
     * day stem 戊 with hour 午 falls into the third group and returns true.
     */
    public boolean isZhiNanGuan1() {
        if ((dayStem.equals("丙") || dayStem.equals("丁")) && hourBranch.equals("子")) {
            return true;
        } else if ((dayStem.equals("庚") || dayStem.equals("辛")) && hourBranch.equals("卯")) {
            return true;
        } else if ((dayStem.equals("壬") || dayStem.equals("癸") || dayStem.equals("戊") || dayStem.equals("己")) && hourBranch.equals("午")) {
            return true;
        } else {
            return (dayStem.equals("甲") || dayStem.equals("乙")) && hourBranch.equals("酉");
        }
    }
    /**
     * Each month group accepts exactly one hour branch, and the groups do not overlap. Example:
     * month 戌 with hour 子 is true from the third test.
     */
    public boolean isYeTiGuan1() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && hourBranch.equals("午")) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && hourBranch.equals("酉")) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && hourBranch.equals("子")) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && hourBranch.equals("卯");
        }
    }
    /**
     * Here the month groups hold two, two, six and two branches, which covers twelve distinct
     * branches. Example: month 辰 with hour 午 is true here and also true in isYeTiGuan1, because
     * both accept 午 for month 辰.
     */
    public boolean isYeTiGuan2() {
        if ((monthBranch.equals("巳") || monthBranch.equals("午")) && hourBranch.equals("子")) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉")) && hourBranch.equals("卯")) {
            return true;
        } else if ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("辰") ||
                monthBranch.equals("戌") || monthBranch.equals("丑") || monthBranch.equals("未")) && hourBranch.equals("午")) {
            return true;
        } else {
            return (monthBranch.equals("寅") || monthBranch.equals("卯")) && hourBranch.equals("酉");
        }
    }
    /**
     * The accepted hour branch is always the last branch of its month group. Months 辰, 未, 戌 and 丑
     * therefore pass when the hour branch equals the month branch. Example: month 午 with hour 未 is
     * true.
     */
    public boolean isYuPenGuan() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && hourBranch.equals("辰")) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && hourBranch.equals("未")) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && hourBranch.equals("戌")) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && hourBranch.equals("丑");
        }
    }
    /**
     * All four positions are checked, the month branch included, so callers asking for a branch
     * the month already holds get true immediately. Passing null yields false.
     */
    public boolean containsBranch(String branch) {
        if (yearBranch.equals(branch)) return true;
        if (monthBranch.equals(branch)) return true;
        if (dayBranch.equals(branch)) return true;
        return hourBranch.equals(branch);
    }
    /**
     * Only the month branch and the day stem are read, and no hour field is involved. The month
     * groups hold two, two, two, four and two branches, which is twelve distinct in all. Example:
     * month 巳 with day stem 辛 matches the second test.
     */
    public boolean isTianDiaoGuan2() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯")) && dayStem.equals("丙")) {
            return true;
        } else if ((monthBranch.equals("辰") || monthBranch.equals("巳")) && (dayStem.equals("乙") || dayStem.equals("丁") || dayStem.equals("己") || dayStem.equals("辛") || dayStem.equals("癸"))) {
            return true;
        } else if ((monthBranch.equals("午") || monthBranch.equals("未")) && dayStem.equals("丁")) {
            return true;
        } else if ((monthBranch.equals("亥") || monthBranch.equals("戌") || monthBranch.equals("申") || monthBranch.equals("酉")) && (dayStem.equals("壬") || dayStem.equals("癸"))) {
            return true;
        } else {
            return (monthBranch.equals("丑") || monthBranch.equals("子")) && (dayStem.equals("庚") || dayStem.equals("辛"));
        }
    }
    /**
     * Here 戊 and 己 are tested separately from each other, so together with the four stem pairs,
     * ten distinct stems are covered. Example: day stem 己 with hour 未 is true, while day stem 戊
     * with hour 未 is false, because 戊 needs 午.
     */
    public boolean isDuanChangGuan() {
        if ((dayStem.equals("甲") || dayStem.equals("乙")) && (hourBranch.equals("午") || hourBranch.equals("未"))) {
            return true;
        } else if ((dayStem.equals("丙") || dayStem.equals("丁")) && (hourBranch.equals("辰") || hourBranch.equals("巳"))) {
            return true;
        } else if ((dayStem.equals("庚") || dayStem.equals("辛")) && hourBranch.equals("寅")) {
            return true;
        } else if ((dayStem.equals("壬") || dayStem.equals("癸")) && hourBranch.equals("丑")) {
            return true;
        } else if (dayStem.equals("戊") && hourBranch.equals("午")) {
            return true;
        } else {
            return dayStem.equals("己")&& hourBranch.equals("未");
        }
    }

    /**
     * The months are split into six consecutive pairs. The first two pairs accept one hour branch
     * each, and the rest accept two. Example: month 亥 with hour 寅 matches the fifth test.
     */
    public boolean isQuMingGuan() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯")) && hourBranch.equals("午")) {
            return true;
        } else if ((monthBranch.equals("辰") || monthBranch.equals("巳")) && hourBranch.equals("未")) {
            return true;
        } else if ((monthBranch.equals("午") || monthBranch.equals("未")) && (hourBranch.equals("卯") || hourBranch.equals("戌"))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉")) && (hourBranch.equals("巳") || hourBranch.equals("申"))) {
            return true;
        } else if ((monthBranch.equals("戌") || monthBranch.equals("亥")) && (hourBranch.equals("寅") || hourBranch.equals("卯"))) {
            return true;
        } else {
            return (monthBranch.equals("子") || monthBranch.equals("丑")) && (hourBranch.equals("辰") || hourBranch.equals("酉"));
        }
    }
    /**
     * The day groups are the triples 寅午戌, 巳酉丑, 亥卯未 and 申子辰, and each triple accepts one hour
     * branch. Example: day 辰 with hour 巳 returns true from the final test.
     */
    public boolean isDuanMingGuan1() {
        if ((dayBranch.equals("寅") || dayBranch.equals("午") || dayBranch.equals("戌")) && hourBranch.equals("辰")) {
            return true;
        } else if ((dayBranch.equals("巳") || dayBranch.equals("酉") || dayBranch.equals("丑")) && hourBranch.equals("寅")) {
            return true;
        } else if ((dayBranch.equals("亥") || dayBranch.equals("卯") || dayBranch.equals("未")) && hourBranch.equals("未")) {
            return true;
        } else {
            return (dayBranch.equals("申") || dayBranch.equals("子") || dayBranch.equals("辰")) && hourBranch.equals("巳");
        }
    }
    /**
     * The hour stem is read here rather than the hour branch, so the hour branch has no effect on
     * the result. Example: month 未 with hour pillar 庚辰 is true from the second test.
     */
    public boolean isZhiNanGuan2() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) &&
                (hourStem.equals("甲") || hourStem.equals("乙")))
        {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (hourStem.equals("庚") || hourStem.equals("辛"))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (hourStem.equals("丙") || hourStem.equals("丁"))) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (hourStem.equals("壬") || hourStem.equals("癸"));
        }
    }
    /**
     * This uses the same table as isDuanMingGuan1, but reads the year branch.
     */
    public boolean isDuanMingGuan2() {
        if ((yearBranch.equals("寅") || yearBranch.equals("午") || yearBranch.equals("戌")) && hourBranch.equals("辰")) {
            return true;
        } else if ((yearBranch.equals("巳") || yearBranch.equals("酉") || yearBranch.equals("丑")) && hourBranch.equals("寅")) {
            return true;
        } else if ((yearBranch.equals("亥") || yearBranch.equals("卯") || yearBranch.equals("未")) && hourBranch.equals("未")) {
            return true;
        } else {
            return (yearBranch.equals("申") || yearBranch.equals("子") || yearBranch.equals("辰")) && hourBranch.equals("巳");
        }
    }
    /**
     * Only year branches 子, 卯, 申 and 辰 have cases, and every other year branch returns false.
     * Example: year 辰 with hour 亥 is true.
     */
    public boolean isZhuQueGuan() {
        if (yearBranch.equals("子") && (hourBranch.equals("丑") || hourBranch.equals("未") || hourBranch.equals("寅"))) {
            return true;
        } else if (yearBranch.equals("卯") && (hourBranch.equals("戌") || hourBranch.equals("巳"))) {
            return true;
        } else if (yearBranch.equals("申") && (hourBranch.equals("卯") || hourBranch.equals("未"))) {
            return true;
        } else {
            return yearBranch.equals("辰") && (hourBranch.equals("午") || hourBranch.equals("酉") || hourBranch.equals("亥"));
        }
    }
    /**
     * containsBranch searches all four branches, but in the first three groups none of the three
     * required branches is itself in that group's month set. The year, day and hour branches must
     * therefore hold the three required branches between them, in any order. Example: month 卯 with
     * year 酉, day 丑 and hour 巳 is true. The last group instead needs both 戊 and 己 among the four
     * stems. Example: year 戊子 with month 己亥 is true whatever the day and hour.
     */
    public boolean isGeJuGuan() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (containsBranch("巳") && containsBranch("酉") && containsBranch("丑"))) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (containsBranch("申") && containsBranch("子") && containsBranch("辰"))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (containsBranch("亥") && containsBranch("卯") && containsBranch("未"))) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (matchesStems("戊") && matchesStems("己"));
        }
    }

    /**
     * Several year branches pair with themselves (辰, 午, 酉, 亥), and both 巳 and 申 accept hour 午.
     * Example: year 卯 accepts only hour 巳.
     */
    public boolean isGuiMenGuan2() {
        // Branch pair table
        if (yearBranch.equals("子") && hourBranch.equals("丑")) {
            return true;
        } else if (yearBranch.equals("丑") && hourBranch.equals("未")) {
            return true;
        } else if (yearBranch.equals("寅") && hourBranch.equals("子")) {
            return true;
        } else if (yearBranch.equals("卯") && hourBranch.equals("巳")) {
            return true;
        } else if (yearBranch.equals("辰") && hourBranch.equals("辰")) {
            return true;
        } else if (yearBranch.equals("辰") && hourBranch.equals("辰")) {
            return true;
        } else if (yearBranch.equals("巳") && hourBranch.equals("午")) {
            return true;
        } else if (yearBranch.equals("午") && hourBranch.equals("午")) {
            return true;
        } else if (yearBranch.equals("未") && hourBranch.equals("丑")) {
            return true;
        } else if (yearBranch.equals("申") && hourBranch.equals("午")) {
            return true;
        } else if (yearBranch.equals("酉") && hourBranch.equals("酉")) {
            return true;
        } else if (yearBranch.equals("戌") && hourBranch.equals("未")) {
            return true;
        } else return yearBranch.equals("亥") && hourBranch.equals("亥");
    }
    /**
     * Each season group tests a different extra field. The second group checks the day branch 戌,
     * while the others check a day stem, and the last two groups both need hour 申. Example: month
     * 子, day stem 庚 and hour 申 is true, but the same chart with month 酉 needs day stem 壬 instead.
     */
    public boolean isGuaiMaiGuan() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (dayStem.equals("乙") && hourBranch.equals("酉"))) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) &&
                (dayBranch.equals("戌") && (hourBranch.equals("亥") || hourBranch.equals("子")))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) &&
                (dayStem.equals("壬") && hourBranch.equals("申"))) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (dayStem.equals("庚") && hourBranch.equals("申"));
        }
    }
    /**
     * The day groups are consecutive triples starting at 子, and each accepts three hour branches.
     * Example: day 巳 with hour 亥 is true from the second test.
     */
    public boolean isWuQingGuan() {
        if ((dayBranch.equals("子") || dayBranch.equals("丑") || dayBranch.equals("寅")) &&
                (hourBranch.equals("酉") || hourBranch.equals("午") || hourBranch.equals("未")))
        {
            return true;
        } else if ((dayBranch.equals("卯") || dayBranch.equals("辰") || dayBranch.equals("巳")) &&
                (hourBranch.equals("申") || hourBranch.equals("戌") || hourBranch.equals("亥")))
        {
            return true;
        } else if ((dayBranch.equals("午") || dayBranch.equals("未") || dayBranch.equals("申")) &&
                (hourBranch.equals("丑") || hourBranch.equals("寅") || hourBranch.equals("卯")))
        {
            return true;
        } else {
            return (dayBranch.equals("酉") || dayBranch.equals("戌") || dayBranch.equals("亥")) &&
                    (hourBranch.equals("子") || hourBranch.equals("辰") || hourBranch.equals("巳"));
        }
    }
    /**
     * The table is symmetric, since every listed pair also appears with year and hour swapped. For
     * example, 子 pairs with 酉 and 酉 pairs with 子, and 丑 pairs with 午 and 午 pairs with 丑.
     */
    public boolean isGuiMenGuan1() {
        // Branch pair table
        if (yearBranch.equals("子") && hourBranch.equals("酉")) {
            return true;
        } else if (yearBranch.equals("丑") && hourBranch.equals("午")) {
            return true;
        } else if (yearBranch.equals("寅") && hourBranch.equals("未")) {
            return true;
        } else if (yearBranch.equals("卯") && hourBranch.equals("申")) {
            return true;
        } else if (yearBranch.equals("辰") && hourBranch.equals("亥")) {
            return true;
        } else if (yearBranch.equals("巳") && hourBranch.equals("戌")) {
            return true;
        } else if (yearBranch.equals("午") && hourBranch.equals("丑")) {
            return true;
        } else if (yearBranch.equals("未") && hourBranch.equals("寅")) {
            return true;
        } else if (yearBranch.equals("申") && hourBranch.equals("卯")) {
            return true;
        } else if (yearBranch.equals("酉") && hourBranch.equals("子")) {
            return true;
        } else if (yearBranch.equals("戌") && hourBranch.equals("巳")) {
            return true;
        } else return yearBranch.equals("亥") && hourBranch.equals("辰");
    }
    /**
     * Call the three groups A (子午卯酉), B (寅申巳亥) and C (辰戌丑未). The result is true for day A with
     * hour C, day B with hour B, or day C with hour A. Example: day 申 with hour 亥 is true.
     */
    public boolean isHeShangGuan1() {
        if ((dayBranch.equals("子") || dayBranch.equals("午") || dayBranch.equals("卯") || dayBranch.equals("酉")) &&
                (hourBranch.equals("辰") || hourBranch.equals("戌") || hourBranch.equals("丑") || hourBranch.equals("未")))
        {
            return true;
        } else if ((dayBranch.equals("寅") || dayBranch.equals("申") || dayBranch.equals("巳") || dayBranch.equals("亥")) &&
                (hourBranch.equals("寅") || hourBranch.equals("申") || hourBranch.equals("巳") || hourBranch.equals("亥")))
        {
            return true;
        } else {
            return (dayBranch.equals("辰") || dayBranch.equals("戌") || dayBranch.equals("丑") || dayBranch.equals("未")) &&
                    (hourBranch.equals("子") || hourBranch.equals("午") || hourBranch.equals("卯") || hourBranch.equals("酉"));
        }
    }
    /**
     * This uses the same table as isHeShangGuan1, but reads the year branch.
     */
    public boolean isHeShangGuan2() {
        if ((yearBranch.equals("子") || yearBranch.equals("午") || yearBranch.equals("卯") || yearBranch.equals("酉")) &&
                (hourBranch.equals("辰") || hourBranch.equals("戌") || hourBranch.equals("丑") || hourBranch.equals("未")))
        {
            return true;
        } else if ((yearBranch.equals("寅") || yearBranch.equals("申") || yearBranch.equals("巳") || yearBranch.equals("亥")) &&
                (hourBranch.equals("寅") || hourBranch.equals("申") || hourBranch.equals("巳") || hourBranch.equals("亥")))
        {
            return true;
        } else {
            return (yearBranch.equals("辰") || yearBranch.equals("戌") || yearBranch.equals("丑") || yearBranch.equals("未")) &&
                    (hourBranch.equals("子") || hourBranch.equals("午") || hourBranch.equals("卯") || hourBranch.equals("酉"));
        }
    }
    /**
     * This is the first group of isHeShangGuan2 on its own, so whenever it is true,
     * isHeShangGuan2 is also true.
     */
    public boolean isHeShangGuan3() {
        return (yearBranch.equals("子") || yearBranch.equals("午") || yearBranch.equals("卯") || yearBranch.equals("酉")) &&
                (hourBranch.equals("辰") || hourBranch.equals("戌") || hourBranch.equals("丑") || hourBranch.equals("未"));
    }

    /**
     * Each month group accepts three hour branches, and in the third group two of them, 申 and 酉,
     * are also months of that group. Example: month 酉 with hour 酉 is true.
     */
    public boolean isZhuangMingGuan2() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) &&
                (hourBranch.equals("未") || hourBranch.equals("戌") || hourBranch.equals("亥")))
        {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) &&
                (hourBranch.equals("子") || hourBranch.equals("辰") || hourBranch.equals("巳")))
        {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) &&
                (hourBranch.equals("丑") || hourBranch.equals("申") || hourBranch.equals("酉")))
        {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) &&
                    (hourBranch.equals("寅") || hourBranch.equals("卯") || hourBranch.equals("午"));
        }
    }
    /**
     * The stem groups 甲乙, 庚辛, 壬癸 and 丙丁戊己 together hold ten distinct stems. Example: day stem 丁
     * with hour 子 reaches the final return and is true.
     */
    public boolean isJiFeiGuan1() {
        if ((dayStem.equals("甲") || dayStem.equals("乙")) &&
                (hourBranch.equals("巳") || hourBranch.equals("酉") || hourBranch.equals("丑")))
        {
            return true;
        } else if ((dayStem.equals("庚") || dayStem.equals("辛")) &&
                (hourBranch.equals("亥") || hourBranch.equals("卯") || hourBranch.equals("未")))
        {
            return true;
        } else if ((dayStem.equals("壬") || dayStem.equals("癸")) &&
                (hourBranch.equals("寅") || hourBranch.equals("午") || hourBranch.equals("戌")))
        {
            return true;
        } else {
            return (dayStem.equals("丙") || dayStem.equals("丁") || dayStem.equals("戊") || dayStem.equals("己")) &&
                    hourBranch.equals("子");
        }
    }

    /**
     * This uses the same table as isJiFeiGuan1, but either the day stem or the year stem can
     * satisfy the stem side.
     */
    public boolean isJiFeiGuan2() {
        // Each test passes if either the day stem or the year stem belongs to its group, so two
        // different stems can each open a different group. Example: day 甲, year 庚 and hour 亥 fail
        // the first test and pass the second through the year stem.
        if ((dayStem.equals("甲") || dayStem.equals("乙") || yearStem.equals("甲") || yearStem.equals("乙")) &&
                (hourBranch.equals("巳") || hourBranch.equals("酉") || hourBranch.equals("丑")))
        {
            return true;
        } else if ((dayStem.equals("庚") || dayStem.equals("辛") || yearStem.equals("庚") || yearStem.equals("辛")) &&
                (hourBranch.equals("亥") || hourBranch.equals("卯") || hourBranch.equals("未")))
        {
            return true;
        } else if ((dayStem.equals("壬") || dayStem.equals("癸") || yearStem.equals("壬") || yearStem.equals("癸")) &&
                (hourBranch.equals("寅") || hourBranch.equals("午") || hourBranch.equals("戌")))
        {
            return true;
        } else {
            return (dayStem.equals("丙") || dayStem.equals("丁") || dayStem.equals("戊") || dayStem.equals("己") ||
                    yearStem.equals("丙") || yearStem.equals("丁") || yearStem.equals("戊") || yearStem.equals("己")) &&
                    hourBranch.equals("子");
        }
    }

    /**
     * This has the same shape as isJiFeiGuan1, but the first and last stem groups hold different
     * stems.
     */
    public boolean isJiFeiGuan3() {
        if ((dayStem.equals("甲") || dayStem.equals("己")) &&
                (hourBranch.equals("巳") || hourBranch.equals("酉") || hourBranch.equals("丑")))
        {
            return true;
        } else if ((dayStem.equals("庚") || dayStem.equals("辛")) &&
                (hourBranch.equals("亥") || hourBranch.equals("卯") || hourBranch.equals("未")))
        {
            return true;
        } else if ((dayStem.equals("壬") || dayStem.equals("癸")) &&
                (hourBranch.equals("寅") || hourBranch.equals("午") || hourBranch.equals("戌")))
        {
            return true;
        } else {
            // Example: day stem 乙 with hour 子 is true here, while isJiFeiGuan1 places 乙 in its
            // first group, which needs 巳, 酉 or 丑.
            return (dayStem.equals("丙") || dayStem.equals("丁") || dayStem.equals("戊") || dayStem.equals("乙")) &&
                    hourBranch.equals("子");
        }
    }
    /**
     * This uses the same table as isJiFeiGuan3, with either the day stem or the year stem
     * satisfying the stem side.
     */
    public boolean isJiFeiGuan4() {
        // Example: a year stem 己 with hour 丑 passes the first test whatever the day stem is.
        if ((dayStem.equals("甲") || dayStem.equals("己") || yearStem.equals("甲") || yearStem.equals("己")) &&
                (hourBranch.equals("巳") || hourBranch.equals("酉") || hourBranch.equals("丑")))
        {
            return true;
        } else if ((dayStem.equals("庚") || dayStem.equals("辛") || yearStem.equals("庚") || yearStem.equals("辛")) &&
                (hourBranch.equals("亥") || hourBranch.equals("卯") || hourBranch.equals("未")))
        {
            return true;
        } else if ((dayStem.equals("壬") || dayStem.equals("癸") || yearStem.equals("壬") || yearStem.equals("癸")) &&
                (hourBranch.equals("寅") || hourBranch.equals("午") || hourBranch.equals("戌")))
        {
            return true;
        } else {
            return (dayStem.equals("丙") || dayStem.equals("丁") || dayStem.equals("戊") || dayStem.equals("乙") ||
                    yearStem.equals("丙") || yearStem.equals("丁") || yearStem.equals("戊") || yearStem.equals("乙")) &&
                    hourBranch.equals("子");
        }
    }
    /**
     * Hour 戌 is accepted by both the third and the fourth month group. Example: month 午 with hour
     * 卯 is true from the second test.
     */
    public boolean isJiJiaoGuan1() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourBranch.equals("亥") || hourBranch.equals("子"))) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (hourBranch.equals("卯") || hourBranch.equals("未"))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (hourBranch.equals("寅") || hourBranch.equals("戌"))) {
            return true;
        } else {
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (hourBranch.equals("辰") || hourBranch.equals("戌"));
        }
    }

    /**
     * This matches isJiJiaoGuan1 except in its last group.
     */
    public boolean isJiJiaoGuan2() {
        if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourBranch.equals("亥") || hourBranch.equals("子"))) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (hourBranch.equals("卯") || hourBranch.equals("未"))) {
            return true;
        } else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (hourBranch.equals("寅") || hourBranch.equals("戌"))) {
            return true;
        } else {
            // Example: month 子 with hour 丑 is true here but false in isJiJiaoGuan1, and month 子
            // with hour 戌 gives the reverse.
            return (monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (hourBranch.equals("辰") || hourBranch.equals("丑"));
        }
    }
    /**
     * Each test pairs two opposite months, and the accepted day branch is always the later member
     * of the pair. Months 申, 酉, 戌, 亥, 子 and 丑 therefore pass when the day branch equals the month
     * branch. Example: month 寅 with day 申 is true.
     */
    public boolean isSiJiGuan1() {
        if ((monthBranch.equals("寅") || monthBranch.equals("申")) && dayBranch.equals("申")) {
            return true;
        } else if ((monthBranch.equals("卯") || monthBranch.equals("酉")) && dayBranch.equals("酉")) {
            return true;
        } else if ((monthBranch.equals("辰") || monthBranch.equals("戌")) && dayBranch.equals("戌")) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("亥")) && dayBranch.equals("亥")) {
            return true;
        } else if ((monthBranch.equals("午") || monthBranch.equals("子")) && dayBranch.equals("子")) {
            return true;
        } else {
            return (monthBranch.equals("未") || monthBranch.equals("丑")) && dayBranch.equals("丑");
        }
    }
    /**
     * This uses the same table as isSiJiGuan1, but reads the hour branch.
     */
    public boolean isSiJiGuan2() {
        if ((monthBranch.equals("寅") || monthBranch.equals("申")) && hourBranch.equals("申")) {
            return true;
        } else if ((monthBranch.equals("卯") || monthBranch.equals("酉")) && hourBranch.equals("酉")) {
            return true;
        } else if ((monthBranch.equals("辰") || monthBranch.equals("戌")) && hourBranch.equals("戌")) {
            return true;
        } else if ((monthBranch.equals("巳") || monthBranch.equals("亥")) && hourBranch.equals("亥")) {
            return true;
        } else if ((monthBranch.equals("午") || monthBranch.equals("子")) && hourBranch.equals("子")) {
            return true;
        } else {
            return (monthBranch.equals("未") || monthBranch.equals("丑")) && hourBranch.equals("丑");
        }
    }
    public boolean isJinSuoGuan3() {
        // Only months 寅 and 卯 can pass, and every other month returns false. Example: month 卯 with
        // hour 卯 is true.
        return (monthBranch.equals("寅") || monthBranch.equals("卯")) && (hourBranch.equals("申") || hourBranch.equals("卯"));
    }

    /**
     * Seven cases spread ten distinct day stems, with 甲, 乙, 壬 and 癸 each standing alone. Example:
     * day stem 壬 with hour 酉 is true, while 癸 needs hour 亥.
     */
    public boolean isLeiGongGuan1() {
        if (dayStem.equals("甲") && hourBranch.equals("丑")) {
            return true;
        } else if (dayStem.equals("乙") && hourBranch.equals("午")) {
            return true;
        } else if ((dayStem.equals("丙") || dayStem.equals("丁")) && hourBranch.equals("子")) {
            return true;
        } else if ((dayStem.equals("戊") || dayStem.equals("己")) && hourBranch.equals("戌")) {
            return true;
        } else if ((dayStem.equals("庚") || dayStem.equals("辛")) && hourBranch.equals("寅")) {
            return true;
        } else if (dayStem.equals("壬") && hourBranch.equals("酉")) {
            return true;
        } else {
            return dayStem.equals("癸") && hourBranch.equals("亥");
        }
    }

    /**
     * The four stem groups hold ten distinct stems. Example: day stem 戊 with hour 戌 is true from
     * the second test, while day stem 己 needs hour 午.
     */
    public boolean isLeiGongGuan2() {
        if ((dayStem.equals("甲") || dayStem.equals("己")) && hourBranch.equals("午")) {
            return true;
        } else if ((dayStem.equals("乙") || dayStem.equals("戊")) && hourBranch.equals("戌")) {
            return true;
        } else if ((dayStem.equals("丙") || dayStem.equals("丁") || dayStem.equals("壬") || dayStem.equals("癸")) && hourBranch.equals("子")) {
            return true;
        } else {
            return (dayStem.equals("庚") || dayStem.equals("辛")) && hourBranch.equals("寅");
        }
    }
    /**
     * This uses the same stem pairs and hour branches as isLuoJingGuan1, but reads the year stem
     * instead of the day stem.
     */
    public boolean isLuoJingGuan2() {
        // Example: year stem 戊 with hour 卯 returns true from the final test whatever the day stem
        // holds.
        if ((yearStem.equals("甲") || yearStem.equals("己")) && hourBranch.equals("巳")) {
            return true;
        } else if ((yearStem.equals("乙") || yearStem.equals("庚")) && hourBranch.equals("子")) {
            return true;
        } else if ((yearStem.equals("丙") || yearStem.equals("辛")) && hourBranch.equals("申")) {
            return true;
        } else if ((yearStem.equals("丁") || yearStem.equals("壬")) && hourBranch.equals("戌")) {
            return true;
        } else {
            return (yearStem.equals("戊") || yearStem.equals("癸")) && hourBranch.equals("卯");
        }
    }
}
