/*
 * Holds a four-pillar chart built from four two-character stem-branch strings and a gender flag,
 * and answers many yes-or-no questions about it by fixed table lookups. The constructor splits
 * each pillar into a stem and a branch, and no method changes any field afterward. Some methods
 * test fixed pillars of the chart, such as the day pillar against the hour branch. Others test a
 * stem, branch or pillar passed in, so a caller can apply one rule to any pillar. Methods read
 * either the split fields or the whole ganZhi_* strings, so the two must stay consistent. Several
 * methods use GanZhiTable.naYin on the year pillar to get an element.
 */
package app.settings;

import app.dorrorel.listener.GanZhiTable;

public class BaziChart2 {
    /**
     * Either 0 or 1. It is 1 unless the constructor got valid input with gender 0; isWangFu is the
     * only method that reads it.
     */
    public int gender;
    /**
     * The eight stem and branch fields each hold one character cut from the matching ganZhi_*
     * field, or "" when the constructor rejected its input.
     */
    public String yearStem;
    public String yearBranch;
    public String monthStem;
    public String monthBranch;
    public String dayStem;
    public String dayBranch;
    public String hourStem;
    public String hourBranch;
    /**
     * Whole pillars, each a stem then a branch, such as "甲子". isTianShe, isWangFu and the other
     * day-pillar rules compare against these fields instead of the split ones.
     */
    public String ganZhi_y;
    public String ganZhi_m;
    public String ganZhi_d;
    public String ganZhi_h;

    public BaziChart2(int gender, String ganzhi_year, String ganzhi_month, String ganzhi_day, String ganzhi_hour) {
        // Every field gets a default first, so a rejected input still leaves a usable object:
        // gender 1 and all strings empty. With empty strings, every table comparison in the class
        // fails.
        this.gender = 1;
        this.yearStem = "";
        this.yearBranch = "";
        this.monthStem = "";
        this.monthBranch = "";
        this.dayStem = "";
        this.dayBranch = "";
        this.hourStem = "";
        this.hourBranch = "";
        this.ganZhi_y = "";
        this.ganZhi_m = "";
        this.ganZhi_d = "";
        this.ganZhi_h = "";
        // Input is accepted only when all four pillars have exactly two chars and gender is 0 or
        // 1. Otherwise nothing below runs. A null pillar throws NullPointerException at length().
        if (ganzhi_year.length() == 2 && ganzhi_month.length() == 2 && ganzhi_day.length() == 2 && ganzhi_hour.length() == 2 && (gender == 0 || gender == 1)) {
            this.gender = gender;
            this.ganZhi_y = ganzhi_year;
            this.ganZhi_m = ganzhi_month;
            this.ganZhi_d = ganzhi_day;
            this.ganZhi_h = ganzhi_hour;
            // substring(0, 1) takes the stem and substring(1, 2) the branch. For example, "甲子"
            // gives yearStem "甲" and yearBranch "子". Each Chinese character here is a single Java
            // char, so this split works.
            this.yearStem = this.ganZhi_y.substring(0, 1);
            this.yearBranch = this.ganZhi_y.substring(1, 2);
            this.monthStem = this.ganZhi_m.substring(0, 1);
            this.monthBranch = this.ganZhi_m.substring(1, 2);
            this.dayStem = this.ganZhi_d.substring(0, 1);
            this.dayBranch = this.ganZhi_d.substring(1, 2);
            this.hourStem = this.ganZhi_h.substring(0, 1);
            this.hourBranch = this.ganZhi_h.substring(1, 2);
        }
    }

    // Three consecutive stems (year-month-day or month-day-hour) forming 甲戊庚, 乙丙丁 or 壬癸辛, in either direction.
    public boolean isSanQi() {
        // Only two adjacent windows of stems are checked: year-month-day and month-day-hour. A
        // pattern that spans year, month and hour without the day never matches. Example: stems 乙,
        // 甲, 戊, 庚 fail the first window and pass the second.
        if (this.yearStem.equals("甲") && this.monthStem.equals("戊") && this.dayStem.equals("庚")) {
            return true;
        }
        if (this.monthStem.equals("甲") && this.dayStem.equals("戊") && this.hourStem.equals("庚")) {
            return true;
        }
        if (this.yearStem.equals("庚") && this.monthStem.equals("戊") && this.dayStem.equals("甲")) {
            return true;
        }
        if (this.monthStem.equals("庚") && this.dayStem.equals("戊") && this.hourStem.equals("甲")) {
            return true;
        }
        if (this.yearStem.equals("乙") && this.monthStem.equals("丙") && this.dayStem.equals("丁")) {
            return true;
        }
        if (this.monthStem.equals("乙") && this.dayStem.equals("丙") && this.hourStem.equals("丁")) {
            return true;
        }
        if (this.yearStem.equals("丁") && this.monthStem.equals("丙") && this.dayStem.equals("乙")) {
            return true;
        }
        if (this.monthStem.equals("丁") && this.dayStem.equals("丙") && this.hourStem.equals("乙")) {
            return true;
        }
        if (this.yearStem.equals("壬") && this.monthStem.equals("癸") && this.dayStem.equals("辛")) {
            return true;
        }
        if (this.monthStem.equals("壬") && this.dayStem.equals("癸") && this.hourStem.equals("辛")) {
            return true;
        }
        if (this.yearStem.equals("辛") && this.monthStem.equals("癸") && this.dayStem.equals("壬")) {
            return true;
        }
        return this.monthStem.equals("辛") && this.dayStem.equals("癸") && this.hourStem.equals("壬");
    }

    /**
     * The argument must be a whole pillar. The method returns true only when it equals one of the
     * ten listed pillars, and it does not read the chart.
     */
    public boolean isShiLing(String ganZhi) {
        return ganZhi.equals("甲辰") || ganZhi.equals("乙亥") || ganZhi.equals("丙辰")
                || ganZhi.equals("丁酉") || ganZhi.equals("戊午") || ganZhi.equals("庚戌")
                || ganZhi.equals("庚寅") || ganZhi.equals("辛亥") || ganZhi.equals("壬寅")
                || ganZhi.equals("癸未");
    }

    /**
     * The stems come in pairs that share the same branches: 甲乙 with 子午, 丙丁 with 卯酉, 戊己 with the
     * four branches 辰戌丑未, 庚辛 with 寅亥, and 壬癸 with 巳申. For example, isTaiJi("戊", "丑") is true.
     */
    public boolean isTaiJi(String stem, String branch) {
        return stem.equals("甲") && (branch.equals("子") || branch.equals("午"))
                || stem.equals("乙") && (branch.equals("子") || branch.equals("午"))
                || stem.equals("丙") && (branch.equals("卯") || branch.equals("酉"))
                || stem.equals("丁") && (branch.equals("卯") || branch.equals("酉")) || stem.equals("戊")
                && (branch.equals("辰") || branch.equals("戌") || branch.equals("丑") || branch.equals("未"))
                || stem.equals("己")
                && (branch.equals("辰") || branch.equals("戌") || branch.equals("丑") || branch.equals("未"))
                || stem.equals("庚") && (branch.equals("寅") || branch.equals("亥"))
                || stem.equals("辛") && (branch.equals("寅") || branch.equals("亥"))
                || stem.equals("壬") && (branch.equals("巳") || branch.equals("申"))
                || stem.equals("癸") && (branch.equals("巳") || branch.equals("申"));
    }

    // The given stem is the one the day stem controls with the same polarity.
    public boolean isTianCai(String stem) {
        // Each day stem has exactly one matching stem. Example: with day stem 甲, the argument 戊
        // gives true and 己 gives false.
        if (this.dayStem.equals("甲") && stem.equals("戊")) {
            return true;
        }
        if (this.dayStem.equals("乙") && stem.equals("己")) {
            return true;
        }
        if (this.dayStem.equals("丙") && stem.equals("庚")) {
            return true;
        }
        if (this.dayStem.equals("丁") && stem.equals("辛")) {
            return true;
        }
        if (this.dayStem.equals("戊") && stem.equals("壬")) {
            return true;
        }
        if (this.dayStem.equals("己") && stem.equals("癸")) {
            return true;
        }
        if (this.dayStem.equals("庚") && stem.equals("甲")) {
            return true;
        }
        if (this.dayStem.equals("辛") && stem.equals("乙")) {
            return true;
        }
        if (this.dayStem.equals("壬") && stem.equals("丙")) {
            return true;
        }
        return this.dayStem.equals("癸") && stem.equals("丁");
    }

    // Checked against the day stem or the year stem.
    public boolean isTianChu(String branch) {
        // A branch counts if it matches the rule for either stem. Example: with day stem 乙 and
        // year stem 甲, both 巳 (by the year) and 午 (by the day) return true.
        if ((this.dayStem.equals("甲") || this.yearStem.equals("甲")) && branch.equals("巳")) {
            return true;
        }
        if ((this.dayStem.equals("乙") || this.yearStem.equals("乙")) && branch.equals("午")) {
            return true;
        }
        if ((this.dayStem.equals("丙") || this.yearStem.equals("丙")) && branch.equals("巳")) {
            return true;
        }
        if ((this.dayStem.equals("丁") || this.yearStem.equals("丁")) && branch.equals("午")) {
            return true;
        }
        if ((this.dayStem.equals("戊") || this.yearStem.equals("戊")) && branch.equals("申")) {
            return true;
        }
        if ((this.dayStem.equals("己") || this.yearStem.equals("己")) && branch.equals("酉")) {
            return true;
        }
        if ((this.dayStem.equals("庚") || this.yearStem.equals("庚")) && branch.equals("亥")) {
            return true;
        }
        if ((this.dayStem.equals("辛") || this.yearStem.equals("辛")) && branch.equals("子")) {
            return true;
        }
        if ((this.dayStem.equals("壬") || this.yearStem.equals("壬")) && branch.equals("寅")) {
            return true;
        }
        return (this.dayStem.equals("癸") || this.yearStem.equals("癸")) && branch.equals("卯");
    }

    public boolean isTianShe() {
        // The month branch picks a season of three branches, and each season needs one fixed day
        // pillar. For example, a 午 month needs day pillar 甲午.
        if ((this.monthBranch.equals("寅") || this.monthBranch.equals("卯") || this.monthBranch.equals("辰")) && this.ganZhi_d.equals("戊寅")) {
            return true;
        }
        if ((this.monthBranch.equals("巳") || this.monthBranch.equals("午") || this.monthBranch.equals("未")) && this.ganZhi_d.equals("甲午")) {
            return true;
        }
        if ((this.monthBranch.equals("申") || this.monthBranch.equals("酉") || this.monthBranch.equals("戌")) && this.ganZhi_d.equals("戊申")) {
            return true;
        }
        return (this.monthBranch.equals("亥") || this.monthBranch.equals("子") || this.monthBranch.equals("丑")) && this.ganZhi_d.equals("甲子");
    }

    // Year branch and given branch whose positions (子 = 0) add up to 9 modulo 12.
    public boolean isTianXi(String branch) {
        // A branch table keyed by the year branch. A pair such as 戌 with 亥 checks modulo 12 like
        // the rest: 10 + 11 = 21, which is 9 modulo 12.
        if (this.yearBranch.equals("子") && branch.equals("酉")) {
            return true;
        }
        if (this.yearBranch.equals("丑") && branch.equals("申")) {
            return true;
        }
        if (this.yearBranch.equals("寅") && branch.equals("未")) {
            return true;
        }
        if (this.yearBranch.equals("卯") && branch.equals("午")) {
            return true;
        }
        if (this.yearBranch.equals("辰") && branch.equals("巳")) {
            return true;
        }
        if (this.yearBranch.equals("巳") && branch.equals("辰")) {
            return true;
        }
        if (this.yearBranch.equals("午") && branch.equals("卯")) {
            return true;
        }
        if (this.yearBranch.equals("未") && branch.equals("寅")) {
            return true;
        }
        if (this.yearBranch.equals("申") && branch.equals("丑")) {
            return true;
        }
        if (this.yearBranch.equals("酉") && branch.equals("子")) {
            return true;
        }
        if (this.yearBranch.equals("戌") && branch.equals("亥")) {
            return true;
        }
        return this.yearBranch.equals("亥") && branch.equals("戌");
    }

    // The given branch directly precedes the month branch.
    public boolean isTianYiMedic(String branch) {
        // Example: a 子 month matches 亥, because the sequence wraps from 亥 back to 子.
        return this.monthBranch.equals("子") && branch.equals("亥") || this.monthBranch.equals("丑") && branch.equals("子")
                || this.monthBranch.equals("寅") && branch.equals("丑") || this.monthBranch.equals("卯") && branch.equals("寅")
                || this.monthBranch.equals("辰") && branch.equals("卯") || this.monthBranch.equals("巳") && branch.equals("辰")
                || this.monthBranch.equals("午") && branch.equals("巳") || this.monthBranch.equals("未") && branch.equals("午")
                || this.monthBranch.equals("申") && branch.equals("未") || this.monthBranch.equals("酉") && branch.equals("申")
                || this.monthBranch.equals("戌") && branch.equals("酉") || this.monthBranch.equals("亥") && branch.equals("戌");
    }

    public boolean isTianYiGuiRen1(String stem, String branch) {
        // The stems come in five groups, each with two branches. The year, day or any other stem
        // can be passed in, because the method reads no field.
        return (stem.equals("甲") || stem.equals("戊")) && (branch.equals("丑") || branch.equals("未"))
                || (stem.equals("乙") || stem.equals("己")) && (branch.equals("子") || branch.equals("申"))
                || (stem.equals("丙") || stem.equals("丁")) && (branch.equals("亥") || branch.equals("酉"))
                || (stem.equals("壬") || stem.equals("癸")) && (branch.equals("卯") || branch.equals("巳"))
                || (stem.equals("庚") || stem.equals("辛")) && (branch.equals("寅") || branch.equals("午"));
    }

    // Same as isTianYiGuiRen, but 庚 goes with 丑/未 instead of 寅/午.
    public boolean isTianYiGuiRen2(String stem, String branch) {
        // The negated form returns true as soon as any of the four grouped rules matches. Only
        // when none matches does it fall through to the final rule, which is 辛 with 寅 or 午.
        if ((!stem.equals("甲") && !stem.equals("戊") && !stem.equals("庚")
                || !branch.equals("丑") && !branch.equals("未"))
                && (!stem.equals("乙") && !stem.equals("己") || !branch.equals("子") && !branch.equals("申"))
                && (!stem.equals("丙") && !stem.equals("丁") || !branch.equals("亥") && !branch.equals("酉"))
                && (!stem.equals("壬") && !stem.equals("癸") || !branch.equals("卯") && !branch.equals("巳"))) {
            return stem.equals("辛") && (branch.equals("寅") || branch.equals("午"));
        }
        return true;
    }

    public boolean isTianDe(String stem, String branch) {
        // The month branch decides which argument is compared. For 卯, 午, 酉 and 子 months only the
        // branch is checked; for every other month only the stem is. Example: in a 卯 month, branch
        // 申 gives true whatever the stem.
        return this.monthBranch.equals("寅") && stem.equals("丁") || this.monthBranch.equals("卯") && branch.equals("申")
                || this.monthBranch.equals("辰") && stem.equals("壬") || this.monthBranch.equals("巳") && stem.equals("辛")
                || this.monthBranch.equals("午") && branch.equals("亥") || this.monthBranch.equals("未") && stem.equals("甲")
                || this.monthBranch.equals("申") && stem.equals("癸") || this.monthBranch.equals("酉") && branch.equals("寅")
                || this.monthBranch.equals("戌") && stem.equals("丙") || this.monthBranch.equals("亥") && stem.equals("乙")
                || this.monthBranch.equals("子") && branch.equals("巳") || this.monthBranch.equals("丑") && stem.equals("庚");
    }

    // Only for gender 0: the 天赦 day together with a matching hour pillar.
    public boolean isWangFu() {
        // Gender 1, which includes the default after a rejected input, always returns false.
        if (this.gender != 0) {
            return false;
        }
        // In each season the day pillar required here is the same one isTianShe requires, so a
        // true result here means isTianShe is also true. The hour pillar must then be one of two
        // listed pillars.
        if ((this.monthBranch.equals("寅") || this.monthBranch.equals("卯") || this.monthBranch.equals("辰")) && this.ganZhi_d.equals("戊寅")
                && (this.ganZhi_h.equals("甲寅") || this.ganZhi_h.equals("癸丑"))) {
            return true;
        }
        if ((this.monthBranch.equals("巳") || this.monthBranch.equals("午") || this.monthBranch.equals("未")) && this.ganZhi_d.equals("甲午")
                && (this.ganZhi_h.equals("庚午") || this.ganZhi_h.equals("辛未"))) {
            return true;
        }
        if ((this.monthBranch.equals("申") || this.monthBranch.equals("酉") || this.monthBranch.equals("戌")) && this.ganZhi_d.equals("戊申")
                && (this.ganZhi_h.equals("戊午") || this.ganZhi_h.equals("己未"))) {
            return true;
        }
        return (this.monthBranch.equals("亥") || this.monthBranch.equals("子") || this.monthBranch.equals("丑")) && this.ganZhi_d.equals("甲子")
                && (this.ganZhi_h.equals("甲子") || this.ganZhi_h.equals("乙丑"));
    }

    public boolean isWenChang(String stem, String branch) {
        // This table differs from isTianChu's only for 丙 and 丁, which map to 申 and 酉 here instead
        // of 巳 and 午. It also takes the stem as an argument rather than reading the chart.
        if (stem.equals("甲") && branch.equals("巳")) {
            return true;
        }
        if (stem.equals("乙") && branch.equals("午")) {
            return true;
        }
        if (stem.equals("丙") && branch.equals("申")) {
            return true;
        }
        if (stem.equals("丁") && branch.equals("酉")) {
            return true;
        }
        if (stem.equals("戊") && branch.equals("申")) {
            return true;
        }
        if (stem.equals("己") && branch.equals("酉")) {
            return true;
        }
        if (stem.equals("庚") && branch.equals("亥")) {
            return true;
        }
        if (stem.equals("辛") && branch.equals("子")) {
            return true;
        }
        if (stem.equals("壬") && branch.equals("寅")) {
            return true;
        }
        return stem.equals("癸") && branch.equals("卯");
    }

    public boolean isJinYu(String branch) {
        // For each day stem, the matching branch is two positions after the branch isLuShen pairs
        // with that stem. Example: 甲 pairs with 寅 there, and two places on gives 辰. isJinKui uses
        // the same table.
        if (this.dayStem.equals("甲") && branch.equals("辰")) {
            return true;
        }
        if (this.dayStem.equals("乙") && branch.equals("巳")) {
            return true;
        }
        if (this.dayStem.equals("丙") && branch.equals("未")) {
            return true;
        }
        if (this.dayStem.equals("丁") && branch.equals("申")) {
            return true;
        }
        if (this.dayStem.equals("戊") && branch.equals("未")) {
            return true;
        }
        if (this.dayStem.equals("己") && branch.equals("申")) {
            return true;
        }
        if (this.dayStem.equals("庚") && branch.equals("戌")) {
            return true;
        }
        if (this.dayStem.equals("辛") && branch.equals("亥")) {
            return true;
        }
        if (this.dayStem.equals("壬") && branch.equals("丑")) {
            return true;
        }
        return this.dayStem.equals("癸") && branch.equals("寅");
    }

    public boolean isXueTang1(String branch) {
        // A lookup keyed by the day stem. Only 戊 and 己 share their branches with another stem (丙
        // and 丁). The method is checked separately from isXueTang2, whose table differs for 乙, 丁,
        // 己, 庚, 壬 and 癸.
        if (this.dayStem.equals("甲") && branch.equals("亥")) {
            return true;
        }
        if (this.dayStem.equals("乙") && branch.equals("午")) {
            return true;
        }
        if (this.dayStem.equals("丙") && branch.equals("寅")) {
            return true;
        }
        if (this.dayStem.equals("丁") && branch.equals("酉")) {
            return true;
        }
        if (this.dayStem.equals("戊") && branch.equals("寅")) {
            return true;
        }
        if (this.dayStem.equals("己") && branch.equals("酉")) {
            return true;
        }
        if (this.dayStem.equals("庚") && branch.equals("巳")) {
            return true;
        }
        if (this.dayStem.equals("辛") && branch.equals("子")) {
            return true;
        }
        if (this.dayStem.equals("壬") && branch.equals("申")) {
            return true;
        }
        return this.dayStem.equals("癸") && branch.equals("卯");
    }

    // The day stem's element and its growth branch: 木 亥, 火 寅, 土 and 水 申, 金 巳.
    public boolean isXueTang2(String branch) {
        return (this.dayStem.equals("甲") || this.dayStem.equals("乙")) && branch.equals("亥")
                || (this.dayStem.equals("丙") || this.dayStem.equals("丁")) && branch.equals("寅")
                || (this.dayStem.equals("戊") || this.dayStem.equals("己") || this.dayStem.equals("壬") || this.dayStem.equals("癸")) && branch.equals("申")
                || (this.dayStem.equals("庚") || this.dayStem.equals("辛")) && branch.equals("巳");
    }

    // Uses the element (third character) of the year pillar's nayin.
    public boolean isXueTang3(String branch) {
        // GanZhiTable.naYin is looked up from the year pillar. Only a three-character result is
        // used, and its last character is read as the element. Any other length makes the method
        // return false.
        String naYin = GanZhiTable.naYin(this.ganZhi_y);
        // 土 and 水 both map to 申. Each element's branch is the one isXueTang2 uses for the stems of
        // that element.
        if (naYin.length() == 3) {
            String element = naYin.substring(2, 3);
            if (element.equals("木") && branch.equals("亥")) {
                return true;
            }
            if (element.equals("火") && branch.equals("寅")) {
                return true;
            }
            if (element.equals("土") && branch.equals("申")) {
                return true;
            }
            if (element.equals("金") && branch.equals("巳")) {
                return true;
            }
            if (element.equals("水") && branch.equals("申")) {
                return true;
            }
        }
        return false;
    }

    public boolean isXueTang4(String ganZhi) {
        // The element comes from the year pillar's nayin here too, but the argument must be a
        // whole pillar. Each listed pillar's branch equals the branch isXueTang3 requires for the
        // same element, so a pillar that matches here also matches isXueTang3 through its branch.
        String naYin = GanZhiTable.naYin(this.ganZhi_y);
        if (naYin.length() == 3) {
            String element = naYin.substring(2, 3);
            if (element.equals("木") && ganZhi.equals("己亥")) {
                return true;
            }
            if (element.equals("火") && ganZhi.equals("丙寅")) {
                return true;
            }
            if (element.equals("土") && ganZhi.equals("戊申")) {
                return true;
            }
            if (element.equals("金") && ganZhi.equals("辛巳")) {
                return true;
            }
            if (element.equals("水") && ganZhi.equals("甲申")) {
                return true;
            }
        }
        return false;
    }

    public boolean isYeGui() {
        // The day pillar must be 癸巳 or 丁酉. The six hour branches from 酉 through 寅 wrap across 亥
        // and 子, and they are the half that isRiGui does not accept.
        return (this.ganZhi_d.equals("癸巳") || this.ganZhi_d.equals("丁酉")) && (this.hourBranch.equals("酉") || this.hourBranch.equals("戌")
                || this.hourBranch.equals("亥") || this.hourBranch.equals("子") || this.hourBranch.equals("丑") || this.hourBranch.equals("寅"));
    }

    public boolean isYiMa1() {
        // Each group of three branches shares one target: 申子辰 go to 寅, 寅午戌 to 申, 亥卯未 to 巳, and 巳酉丑
        // to 亥. This is the isYiMa2 table applied to the day branch and the hour branch.
        return this.dayBranch.equals("子") && this.hourBranch.equals("寅") || this.dayBranch.equals("丑") && this.hourBranch.equals("亥")
                || this.dayBranch.equals("寅") && this.hourBranch.equals("申") || this.dayBranch.equals("卯") && this.hourBranch.equals("巳")
                || this.dayBranch.equals("辰") && this.hourBranch.equals("寅") || this.dayBranch.equals("巳") && this.hourBranch.equals("亥")
                || this.dayBranch.equals("午") && this.hourBranch.equals("申") || this.dayBranch.equals("未") && this.hourBranch.equals("巳")
                || this.dayBranch.equals("申") && this.hourBranch.equals("寅") || this.dayBranch.equals("酉") && this.hourBranch.equals("亥")
                || this.dayBranch.equals("戌") && this.hourBranch.equals("申") || this.dayBranch.equals("亥") && this.hourBranch.equals("巳");
    }

    public boolean isYiMa2(String branch, String target) {
        // The same group table as isYiMa1. Here both branches come from the caller, so any pair of
        // pillars can be tested.
        return branch.equals("子") && target.equals("寅") || branch.equals("丑") && target.equals("亥")
                || branch.equals("寅") && target.equals("申") || branch.equals("卯") && target.equals("巳")
                || branch.equals("辰") && target.equals("寅") || branch.equals("巳") && target.equals("亥")
                || branch.equals("午") && target.equals("申") || branch.equals("未") && target.equals("巳")
                || branch.equals("申") && target.equals("寅") || branch.equals("酉") && target.equals("亥")
                || branch.equals("戌") && target.equals("申") || branch.equals("亥") && target.equals("巳");
    }

    public boolean isYueDe(String stem) {
        // The month's group of three branches picks one stem: 申子辰 give 壬, 亥卯未 give 甲, 寅午戌 give 丙,
        // and 巳酉丑 give 庚.
        if ((this.monthBranch.equals("申") || this.monthBranch.equals("子") || this.monthBranch.equals("辰")) && stem.equals("壬")) {
            return true;
        }
        if ((this.monthBranch.equals("亥") || this.monthBranch.equals("卯") || this.monthBranch.equals("未")) && stem.equals("甲")) {
            return true;
        }
        if ((this.monthBranch.equals("寅") || this.monthBranch.equals("午") || this.monthBranch.equals("戌")) && stem.equals("丙")) {
            return true;
        }
        return (this.monthBranch.equals("巳") || this.monthBranch.equals("酉") || this.monthBranch.equals("丑")) && stem.equals("庚");
    }

    // Season of the month branch paired with a fixed day branch and its clashing hour branch.
    public boolean isChangSheng() {
        // Both the day branch and the hour branch must match. For example, a 辰 month with day
        // branch 子 and hour branch 午 returns true, while hour 未 returns false.
        if ((this.monthBranch.equals("寅") || this.monthBranch.equals("卯") || this.monthBranch.equals("辰")) && this.dayBranch.equals("子")
                && this.hourBranch.equals("午")) {
            return true;
        }
        if ((this.monthBranch.equals("巳") || this.monthBranch.equals("午") || this.monthBranch.equals("未")) && this.dayBranch.equals("丑")
                && this.hourBranch.equals("未")) {
            return true;
        }
        if ((this.monthBranch.equals("申") || this.monthBranch.equals("酉") || this.monthBranch.equals("戌")) && this.dayBranch.equals("寅")
                && this.hourBranch.equals("申")) {
            return true;
        }
        return (this.monthBranch.equals("亥") || this.monthBranch.equals("子") || this.monthBranch.equals("丑")) && this.dayBranch.equals("卯")
                && this.hourBranch.equals("酉");
    }

    // Returns a surname character for the month branch and the given stem or branch, or "" if none matches.
    public String getYuanMen(String stem, String branch) {
        // Each month branch appears in exactly one rule, so at most one rule can match and their
        // order does not change the result. For 卯, 未, 申, 酉, 亥, 子 and 丑 months only the branch is
        // checked; for the rest only the stem. 酉 and 亥 months each accept two branches.
        if (this.monthBranch.equals("寅") && stem.equals("丁")) {
            return "孙";
        }
        if (this.monthBranch.equals("卯") && branch.equals("午")) {
            return "陈";
        }
        if (this.monthBranch.equals("辰") && stem.equals("癸")) {
            return "郭";
        }
        if (this.monthBranch.equals("巳") && stem.equals("癸")) {
            return "谈";
        }
        if (this.monthBranch.equals("午") && stem.equals("甲")) {
            return "南";
        }
        if (this.monthBranch.equals("未") && branch.equals("卯")) {
            return "易";
        }
        if (this.monthBranch.equals("申") && branch.equals("酉")) {
            return "夏";
        }
        if (this.monthBranch.equals("酉") && (branch.equals("未") || branch.equals("申"))) {
            return "侯";
        }
        if (this.monthBranch.equals("戌") && stem.equals("戊")) {
            return "华";
        }
        if (this.monthBranch.equals("亥") && (branch.equals("辰") || branch.equals("巳"))) {
            return "胡";
        }
        if (this.monthBranch.equals("子") && branch.equals("未")) {
            return "李";
        }
        if (this.monthBranch.equals("丑") && branch.equals("子")) {
            return "钱";
        }
        return "";
    }

    public boolean isCaiShen() {
        // From 寅 through 亥, the month branches pair in order with stems 甲 through 癸. The 子 and 丑
        // months instead check the day branch against two branches each.
        if (this.monthBranch.equals("寅") && this.dayStem.equals("甲")) {
            return true;
        }
        if (this.monthBranch.equals("卯") && this.dayStem.equals("乙")) {
            return true;
        }
        if (this.monthBranch.equals("辰") && this.dayStem.equals("丙")) {
            return true;
        }
        if (this.monthBranch.equals("巳") && this.dayStem.equals("丁")) {
            return true;
        }
        if (this.monthBranch.equals("午") && this.dayStem.equals("戊")) {
            return true;
        }
        if (this.monthBranch.equals("未") && this.dayStem.equals("己")) {
            return true;
        }
        if (this.monthBranch.equals("申") && this.dayStem.equals("庚")) {
            return true;
        }
        if (this.monthBranch.equals("酉") && this.dayStem.equals("辛")) {
            return true;
        }
        if (this.monthBranch.equals("戌") && this.dayStem.equals("壬")) {
            return true;
        }
        if (this.monthBranch.equals("亥") && this.dayStem.equals("癸")) {
            return true;
        }
        if (this.monthBranch.equals("子") && (this.dayBranch.equals("戌") || this.dayBranch.equals("亥"))) {
            return true;
        }
        return this.monthBranch.equals("丑") && (this.dayBranch.equals("未") || this.dayBranch.equals("申"));
    }

    public boolean isCiGuan1(String ganZhi) {
        // The argument is a whole pillar, compared with the one pillar listed for the day stem.
        // Example: day stem 丙 matches only 乙巳.
        if (this.dayStem.equals("甲") && ganZhi.equals("庚寅")) {
            return true;
        }
        if (this.dayStem.equals("乙") && ganZhi.equals("辛卯")) {
            return true;
        }
        if (this.dayStem.equals("丙") && ganZhi.equals("乙巳")) {
            return true;
        }
        if (this.dayStem.equals("丁") && ganZhi.equals("戊午")) {
            return true;
        }
        if (this.dayStem.equals("戊") && ganZhi.equals("丁巳")) {
            return true;
        }
        if (this.dayStem.equals("己") && ganZhi.equals("庚午")) {
            return true;
        }
        if (this.dayStem.equals("庚") && ganZhi.equals("壬申")) {
            return true;
        }
        if (this.dayStem.equals("辛") && ganZhi.equals("癸酉")) {
            return true;
        }
        if (this.dayStem.equals("壬") && ganZhi.equals("癸亥")) {
            return true;
        }
        return this.dayStem.equals("癸") && ganZhi.equals("壬戌");
    }

    // Same table as isCiGuan, checked against the day stem or the year stem.
    public boolean isCiGuan2(String ganZhi) {
        // Example: day stem 甲 with year stem 庚 accepts both 庚寅 and 壬申.
        if ((this.dayStem.equals("甲") || this.yearStem.equals("甲")) && ganZhi.equals("庚寅")) {
            return true;
        }
        if ((this.dayStem.equals("乙") || this.yearStem.equals("乙")) && ganZhi.equals("辛卯")) {
            return true;
        }
        if ((this.dayStem.equals("丙") || this.yearStem.equals("丙")) && ganZhi.equals("乙巳")) {
            return true;
        }
        if ((this.dayStem.equals("丁") || this.yearStem.equals("丁")) && ganZhi.equals("戊午")) {
            return true;
        }
        if ((this.dayStem.equals("戊") || this.yearStem.equals("戊")) && ganZhi.equals("丁巳")) {
            return true;
        }
        if ((this.dayStem.equals("己") || this.yearStem.equals("己")) && ganZhi.equals("庚午")) {
            return true;
        }
        if ((this.dayStem.equals("庚") || this.yearStem.equals("庚")) && ganZhi.equals("壬申")) {
            return true;
        }
        if ((this.dayStem.equals("辛") || this.yearStem.equals("辛")) && ganZhi.equals("癸酉")) {
            return true;
        }
        if ((this.dayStem.equals("壬") || this.yearStem.equals("壬")) && ganZhi.equals("癸亥")) {
            return true;
        }
        return (this.dayStem.equals("癸") || this.yearStem.equals("癸")) && ganZhi.equals("壬戌");
    }

    public boolean isCiGuan3(String branch) {
        String naYin = GanZhiTable.naYin(this.ganZhi_y);
        // As in isXueTang3, anything other than a three-character nayin returns false. Both 土 and
        // 水 map to 亥.
        if (naYin.length() == 3) {
            String element = naYin.substring(2, 3);
            this.ganZhi_y.substring(0, 1);
            if (element.equals("木") && branch.equals("寅")) {
                return true;
            }
            if (element.equals("火") && branch.equals("巳")) {
                return true;
            }
            if (element.equals("土") && branch.equals("亥")) {
                return true;
            }
            if (element.equals("金") && branch.equals("申")) {
                return true;
            }
            if (element.equals("水") && branch.equals("亥")) {
                return true;
            }
        }
        return false;
    }

    public boolean isCiGuan4(String ganZhi) {
        String naYin = GanZhiTable.naYin(this.ganZhi_y);
        // Each pillar's branch equals isCiGuan3's branch for the same element, so a match here
        // also matches isCiGuan3 for that pillar's branch.
        if (naYin.length() == 3) {
            String element = naYin.substring(2, 3);
            this.ganZhi_y.substring(0, 1);
            if (element.equals("木") && ganZhi.equals("庚寅")) {
                return true;
            }
            if (element.equals("火") && ganZhi.equals("乙巳")) {
                return true;
            }
            if (element.equals("土") && ganZhi.equals("丁亥")) {
                return true;
            }
            if (element.equals("金") && ganZhi.equals("壬申")) {
                return true;
            }
            if (element.equals("水") && ganZhi.equals("癸亥")) {
                return true;
            }
        }
        return false;
    }

    // Whether any of the four pillars has the given branch.
    public boolean hasBranch(String branch) {
        // An exact comparison against each branch field. isLiuQin uses it to check whether a
        // branch appears anywhere in the chart.
        return this.yearBranch.equals(branch) || this.monthBranch.equals(branch) || this.dayBranch.equals(branch) || this.hourBranch.equals(branch);
    }

    // Checked against the year stem or the day stem.
    public boolean isFuXing(String branch) {
        // Stems 甲 and 丙 share the pair 寅 and 子, and 乙 and 癸 share 卯 and 丑. Each of the other six
        // stems has a single branch. Either the year stem or the day stem can trigger a rule.
        if ((this.yearStem.equals("甲") || this.yearStem.equals("丙") || this.dayStem.equals("甲") || this.dayStem.equals("丙"))
                && (branch.equals("寅") || branch.equals("子"))) {
            return true;
        }
        if ((this.yearStem.equals("乙") || this.yearStem.equals("癸") || this.dayStem.equals("乙") || this.dayStem.equals("癸"))
                && (branch.equals("卯") || branch.equals("丑"))) {
            return true;
        }
        if ((this.yearStem.equals("戊") || this.dayStem.equals("戊")) && branch.equals("申")) {
            return true;
        }
        if ((this.yearStem.equals("己") || this.dayStem.equals("己")) && branch.equals("未")) {
            return true;
        }
        if ((this.yearStem.equals("丁") || this.dayStem.equals("丁")) && branch.equals("亥")) {
            return true;
        }
        if ((this.yearStem.equals("庚") || this.dayStem.equals("庚")) && branch.equals("午")) {
            return true;
        }
        if ((this.yearStem.equals("辛") || this.dayStem.equals("辛")) && branch.equals("巳")) {
            return true;
        }
        return (this.yearStem.equals("壬") || this.dayStem.equals("壬")) && branch.equals("辰");
    }

    public boolean isGuanYin(String stem) {
        // Only six year stems have a rule. A year stem of 丙, 丁, 戊 or 己 always returns false. Each
        // step from 庚 through 乙 moves both accepted stems forward by one: 庚 gives 乙 and 丙, and 辛
        // gives 丙 and 丁.
        if (this.yearStem.equals("庚") && (stem.equals("乙") || stem.equals("丙"))) {
            return true;
        }
        if (this.yearStem.equals("辛") && (stem.equals("丙") || stem.equals("丁"))) {
            return true;
        }
        if (this.yearStem.equals("壬") && (stem.equals("丁") || stem.equals("戊"))) {
            return true;
        }
        if (this.yearStem.equals("癸") && (stem.equals("戊") || stem.equals("己"))) {
            return true;
        }
        if (this.yearStem.equals("甲") && (stem.equals("己") || stem.equals("庚"))) {
            return true;
        }
        return this.yearStem.equals("乙") && (stem.equals("庚") || stem.equals("辛"));
    }

    // Year branch and given branch whose positions (子 = 0) add up to 3 modulo 12.
    public boolean isHongLuan(String branch) {
        if (this.yearBranch.equals("子") && branch.equals("卯")) {
            return true;
        }
        if (this.yearBranch.equals("卯") && branch.equals("子")) {
            return true;
        }
        if (this.yearBranch.equals("丑") && branch.equals("寅")) {
            return true;
        }
        if (this.yearBranch.equals("寅") && branch.equals("丑")) {
            return true;
        }
        if (this.yearBranch.equals("辰") && branch.equals("亥")) {
            return true;
        }
        if (this.yearBranch.equals("亥") && branch.equals("辰")) {
            return true;
        }
        if (this.yearBranch.equals("巳") && branch.equals("戌")) {
            return true;
        }
        if (this.yearBranch.equals("戌") && branch.equals("巳")) {
            return true;
        }
        if (this.yearBranch.equals("午") && branch.equals("酉")) {
            return true;
        }
        if (this.yearBranch.equals("酉") && branch.equals("午")) {
            return true;
        }
        if (this.yearBranch.equals("申") && branch.equals("未")) {
            return true;
        }
        return this.yearBranch.equals("未") && branch.equals("申");
    }

    public boolean isHuaGai2(String branch, String target) {
        // Each group maps to its last member: 申子辰 to 辰, 巳酉丑 to 丑, 寅午戌 to 戌, and 亥卯未 to 未. So 丑, 辰,
        // 未 and 戌 map to themselves.
        return branch.equals("子") && target.equals("辰") || branch.equals("丑") && target.equals("丑")
                || branch.equals("寅") && target.equals("戌") || branch.equals("卯") && target.equals("未")
                || branch.equals("辰") && target.equals("辰") || branch.equals("巳") && target.equals("丑")
                || branch.equals("午") && target.equals("戌") || branch.equals("未") && target.equals("未")
                || branch.equals("申") && target.equals("辰") || branch.equals("酉") && target.equals("丑")
                || branch.equals("戌") && target.equals("戌") || branch.equals("亥") && target.equals("未");
    }

    public boolean isHuaGai1() {
        // The isHuaGai2 table, with the day branch as the first argument and the hour branch as
        // the target.
        return this.dayBranch.equals("子") && this.hourBranch.equals("辰") || this.dayBranch.equals("丑") && this.hourBranch.equals("丑")
                || this.dayBranch.equals("寅") && this.hourBranch.equals("戌") || this.dayBranch.equals("卯") && this.hourBranch.equals("未")
                || this.dayBranch.equals("辰") && this.hourBranch.equals("辰") || this.dayBranch.equals("巳") && this.hourBranch.equals("丑")
                || this.dayBranch.equals("午") && this.hourBranch.equals("戌") || this.dayBranch.equals("未") && this.hourBranch.equals("未")
                || this.dayBranch.equals("申") && this.hourBranch.equals("辰") || this.dayBranch.equals("酉") && this.hourBranch.equals("丑")
                || this.dayBranch.equals("戌") && this.hourBranch.equals("戌") || this.dayBranch.equals("亥") && this.hourBranch.equals("未");
    }

    public boolean isJiangXing2(String branch, String target) {
        // Each group maps to its middle member: 申子辰 to 子, 寅午戌 to 午, 亥卯未 to 卯, and 巳酉丑 to 酉.
        if ((branch.equals("申") || branch.equals("子") || branch.equals("辰")) && target.equals("子")) {
            return true;
        }
        if ((branch.equals("寅") || branch.equals("午") || branch.equals("戌")) && target.equals("午")) {
            return true;
        }
        if ((branch.equals("亥") || branch.equals("卯") || branch.equals("未")) && target.equals("卯")) {
            return true;
        }
        return (branch.equals("巳") || branch.equals("酉") || branch.equals("丑")) && target.equals("酉");
    }

    public boolean isJiangXing1() {
        // The isJiangXing2 rule applied to the day branch and the hour branch.
        if ((this.dayBranch.equals("申") || this.dayBranch.equals("子") || this.dayBranch.equals("辰")) && this.hourBranch.equals("子")) {
            return true;
        }
        if ((this.dayBranch.equals("寅") || this.dayBranch.equals("午") || this.dayBranch.equals("戌")) && this.hourBranch.equals("午")) {
            return true;
        }
        if ((this.dayBranch.equals("亥") || this.dayBranch.equals("卯") || this.dayBranch.equals("未")) && this.hourBranch.equals("卯")) {
            return true;
        }
        return (this.dayBranch.equals("巳") || this.dayBranch.equals("酉") || this.dayBranch.equals("丑")) && this.hourBranch.equals("酉");
    }

    public boolean isJiangXingByYear(String branch) {
        // The same group rule keyed by the year branch, with the branch to test passed in.
        if ((this.yearBranch.equals("申") || this.yearBranch.equals("子") || this.yearBranch.equals("辰")) && branch.equals("子")) {
            return true;
        }
        if ((this.yearBranch.equals("寅") || this.yearBranch.equals("午") || this.yearBranch.equals("戌")) && branch.equals("午")) {
            return true;
        }
        if ((this.yearBranch.equals("亥") || this.yearBranch.equals("卯") || this.yearBranch.equals("未")) && branch.equals("卯")) {
            return true;
        }
        return (this.yearBranch.equals("巳") || this.yearBranch.equals("酉") || this.yearBranch.equals("丑")) && branch.equals("酉");
    }

    public boolean isJinShenProgress() {
        // Only the day pillar is read. It must be one of four pillars, and their branches are the
        // four branches 子, 午, 卯 and 酉.
        return this.ganZhi_d.equals("甲子") || this.ganZhi_d.equals("甲午") || this.ganZhi_d.equals("己卯")
                || this.ganZhi_d.equals("己酉");
    }

    public boolean isJinShenMetal2() {
        // The same result as calling isJinShenMetal1 on the day stem joined with the hour branch.
        // Example: day stem 己 with hour branch 巳 makes 己巳.
        if (this.dayStem.equals("乙") && this.hourBranch.equals("丑")) {
            return true;
        }
        if (this.dayStem.equals("己") && this.hourBranch.equals("巳")) {
            return true;
        }
        return this.dayStem.equals("癸") && this.hourBranch.equals("酉");
    }

    public boolean isJinShenMetal1(String ganZhi) {
        // Only whole pillars are accepted, and the chart is not read, so a caller can test any
        // pillar.
        return ganZhi.equals("乙丑") || ganZhi.equals("己巳") || ganZhi.equals("癸酉");
    }

    public boolean isJinKui(String branch) {
        // The same mapping as isJinYu, written as one expression.
        return this.dayStem.equals("甲") && branch.equals("辰") || this.dayStem.equals("乙") && branch.equals("巳")
                || this.dayStem.equals("丙") && branch.equals("未") || this.dayStem.equals("丁") && branch.equals("申")
                || this.dayStem.equals("戊") && branch.equals("未") || this.dayStem.equals("己") && branch.equals("申")
                || this.dayStem.equals("庚") && branch.equals("戌") || this.dayStem.equals("辛") && branch.equals("亥")
                || this.dayStem.equals("壬") && branch.equals("丑") || this.dayStem.equals("癸") && branch.equals("寅");
    }

    // Day and hour stems combine into the element ruling the month's season.
    public boolean isLiuChu() {
        // Each season accepts one pair of stems in either order. For example, in a 寅 month day 乙
        // with hour 庚 and day 庚 with hour 乙 both return true. A pair never matches outside its
        // season.
        if ((this.monthBranch.equals("寅") || this.monthBranch.equals("卯") || this.monthBranch.equals("辰"))
                && (this.dayStem.equals("乙") && this.hourStem.equals("庚") || this.dayStem.equals("庚") && this.hourStem.equals("乙"))) {
            return true;
        }
        if (this.monthBranch.equals("巳") || this.monthBranch.equals("午") || this.monthBranch.equals("未")) {
            if (this.dayStem.equals("丙") && this.hourStem.equals("辛")) {
                return true;
            }
            if (this.dayStem.equals("辛") && this.hourStem.equals("丙")) {
                return true;
            }
        }
        if (this.monthBranch.equals("申") || this.monthBranch.equals("酉") || this.monthBranch.equals("戌")) {
            if (this.dayStem.equals("丁") && this.hourStem.equals("壬")) {
                return true;
            }
            if (this.dayStem.equals("壬") && this.hourStem.equals("丁")) {
                return true;
            }
        }
        if (this.monthBranch.equals("亥") || this.monthBranch.equals("子") || this.monthBranch.equals("丑")) {
            if (this.dayStem.equals("戊") && this.hourStem.equals("癸")) {
                return true;
            }
            if (this.dayStem.equals("癸") && this.hourStem.equals("戊")) {
                return true;
            }
        }
        return false;
    }

    public boolean isLiuXiu() {
        // Only the day pillar is read. It must be one of six pillars with stems 丙 through 己.
        return this.ganZhi_d.equals("丙午") || this.ganZhi_d.equals("丁未") || this.ganZhi_d.equals("戊子")
                || this.ganZhi_d.equals("戊午") || this.ganZhi_d.equals("己丑") || this.ganZhi_d.equals("己未");
    }

    // All three branches of the triple harmony matching the month's season appear in the chart.
    public boolean isLiuQin() {
        // The branches may sit in any pillars, and the month branch itself can supply one of them.
        // Example: a 卯 month with 亥 and 未 elsewhere is true.
        if ((this.monthBranch.equals("寅") || this.monthBranch.equals("卯") || this.monthBranch.equals("辰"))
                && hasBranch("亥") && hasBranch("卯") && hasBranch("未")) {
            return true;
        }
        if ((this.monthBranch.equals("巳") || this.monthBranch.equals("午") || this.monthBranch.equals("未"))
                && hasBranch("寅") && hasBranch("午") && hasBranch("戌")) {
            return true;
        }
        if ((this.monthBranch.equals("申") || this.monthBranch.equals("酉") || this.monthBranch.equals("戌"))
                && hasBranch("巳") && hasBranch("酉") && hasBranch("丑")) {
            return true;
        }
        return (this.monthBranch.equals("亥") || this.monthBranch.equals("子") || this.monthBranch.equals("丑"))
                && hasBranch("申") && hasBranch("子") && hasBranch("辰");
    }

    public boolean isLuShen(String stem, String branch) {
        // One branch per stem. 戊 and 己 share 丙 and 丁's branches (巳 and 午).
        return stem.equals("甲") && branch.equals("寅") || stem.equals("乙") && branch.equals("卯")
                || stem.equals("丙") && branch.equals("巳") || stem.equals("丁") && branch.equals("午")
                || stem.equals("戊") && branch.equals("巳") || stem.equals("己") && branch.equals("午")
                || stem.equals("庚") && branch.equals("申") || stem.equals("辛") && branch.equals("酉")
                || stem.equals("壬") && branch.equals("亥") || stem.equals("癸") && branch.equals("子");
    }

    public boolean isQiGai() {
        // The first six months need a whole day pillar beginning with 甲. 申 to 亥 months check only
        // the day stem against a set, 子 checks only 壬, and 丑 checks only the day branch 辰.
        if (this.monthBranch.equals("寅") && this.ganZhi_d.equals("甲午")) {
            return true;
        }
        if (this.monthBranch.equals("卯") && this.ganZhi_d.equals("甲辰")) {
            return true;
        }
        if (this.monthBranch.equals("辰") && this.ganZhi_d.equals("甲寅")) {
            return true;
        }
        if (this.monthBranch.equals("巳") && this.ganZhi_d.equals("甲子")) {
            return true;
        }
        if (this.monthBranch.equals("午") && this.ganZhi_d.equals("甲申")) {
            return true;
        }
        if (this.monthBranch.equals("未") && this.ganZhi_d.equals("甲戌")) {
            return true;
        }
        if (this.monthBranch.equals("申") && (this.dayStem.equals("乙") || this.dayStem.equals("丙") || this.dayStem.equals("丁"))) {
            return true;
        }
        if (this.monthBranch.equals("酉") && (this.dayStem.equals("壬") || this.dayStem.equals("癸") || this.dayStem.equals("辛"))) {
            return true;
        }
        if (this.monthBranch.equals("戌") && (this.dayStem.equals("甲") || this.dayStem.equals("戊") || this.dayStem.equals("庚"))) {
            return true;
        }
        if (this.monthBranch.equals("亥") && (this.dayStem.equals("辛") || this.dayStem.equals("庚"))) {
            return true;
        }
        if (this.monthBranch.equals("子") && this.dayStem.equals("壬")) {
            return true;
        }
        return this.monthBranch.equals("丑") && this.dayBranch.equals("辰");
    }

    public boolean isRiDe() {
        // Only the day pillar is read. It must be one of five listed pillars.
        return this.ganZhi_d.equals("甲寅") || this.ganZhi_d.equals("丙辰") || this.ganZhi_d.equals("戊辰")
                || this.ganZhi_d.equals("庚辰") || this.ganZhi_d.equals("壬戌");
    }

    public boolean isRiGui() {
        // The day pillar must be 癸卯 or 丁亥. The accepted hour branches are the six consecutive
        // branches from 卯 through 申, the opposite half from isYeGui.
        return (this.ganZhi_d.equals("癸卯") || this.ganZhi_d.equals("丁亥")) && (this.hourBranch.equals("卯") || this.hourBranch.equals("辰")
                || this.hourBranch.equals("巳") || this.hourBranch.equals("午") || this.hourBranch.equals("未") || this.hourBranch.equals("申"));
    }
}
