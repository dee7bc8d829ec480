/*
 * Builds lists of text tags for a chart given as four two-character pillars (year, month, day,
 * hour), each split into a first character, the stem, and a second character, the branch, plus an
 * optional extra pillar. The constructor splits the pillars and creates four helpers: BaziChart
 * and BaziChart2 supply boolean rule tests, FourPillars supplies the tests used by
 * getDayRuleStars, and RuleStore.resolveLevel returns a level for every tag. A level of zero or
 * less turns the tag off, and a larger level picks which numbered variant of its rule applies. The
 * per-column methods pass a place code from 1 to 4 so that chart-wide tests are reported in only
 * one column, while the detailed methods test all pillars at once. Every list is collected through
 * the inner TagList, which drops repeats, and joinTags turns a list into display text.
 */
package app.settings;

import android.content.Context;

import app.dorrorel.listener.GanZhiTable;
import app.ui.listeners2.TimeSettings;
import app.util.StringUtils;

import java.util.ArrayList;

public class FortuneStars {

    /**
     * Shared base year, month and day, handed unchanged to the level 1 and level 2 variants of the
     * 四绝 and 四离 tests. Because they are static, every instance sees the same values, and a change
     * made anywhere in the program affects all later checks.
     */
    public static int baseYear = 2021;
    public static int baseMonth = 1;
    public static int baseDay = 1;

    /**
     * Static keys passed in groups. A to D feed the 四绝 tests and the 四离 variants 1 and 3, while E
     * to H feed the 四离 variants 2 and 4. extraKey is the last argument of the variants that take
     * no base date. Nothing in this class assigns them, so whatever another part of the program
     * stores here is used by every instance.
     */
    public static long pillarKeyA = 0;
    public static long pillarKeyB = 0;
    public static long pillarKeyC = 0;
    public static long pillarKeyD = 0;
    public static long pillarKeyE = 0;
    public static long pillarKeyF = 0;
    public static long pillarKeyG = 0;
    public static long pillarKeyH = 0;
    public static long extraKey = 0;
    /**
     * Single characters split from the pillars by the constructor. They start as empty strings, so
     * they are never null, even when the constructor rejects its input and leaves them unset.
     */
    public String yearStem = "";
    public String yearBranch = "";
    public String monthStem = "";
    public String monthBranch = "";
    public String dayStem = "";
    public String dayBranch = "";
    public String hourStem = "";
    public String hourBranch = "";
    /**
     * The full two-character pillars as passed in. Several rules test whole pillars rather than
     * single characters, for example 十灵, 四大空亡, level 2 of 天扫, and the pillar-based variants of 学堂
     * and 词馆 in getHourDetailedStars.
     */
    public String yearPillar = "";
    public String monthPillar = "";
    public String dayPillar = "";
    public String hourPillar = "";
    /**
     * Optional fifth pillar and its second character. Both stay empty unless a two-character extra
     * string is given. Within this class only extraBranch is read later, by the 五行颜回 test in
     * getSecondaryStars.
     */
    public String extraPillar = "";
    public String extraBranch = "";
    /**
     * Helpers built once by the constructor. starRules answers the tests in getAuxiliaryStars,
     * getDayDetailedStars and the second half of getSecondaryStars. godRules answers those in
     * getOfficialStars, getHourDetailedStars and the first half of getSecondaryStars. pillarInfo
     * serves getDayRuleStars, and tagSettings supplies the level for every tag. They stay null
     * when the constructor rejects its input, so every list method then throws a
     * NullPointerException at its first resolveLevel call.
     */
    public FourPillars pillarInfo = null;
    public BaziChart starRules = null;
    public BaziChart2 godRules = null;
    public RuleStore tagSettings = null;

    /**
     * Accepts the chart only when all four pillars are non-null and have a length of exactly 2,
     * and gender is 0 or 1. Any other input leaves the object with empty strings and null helpers:
     * a three-character year pillar or a gender of 2 skips the whole body. The extra string is
     * optional, and null or any other length simply leaves extraPillar and extraBranch empty.
     */
    public FortuneStars(int gender, String year, String month, String day, String hour, String extraStr, Context mContext) {
        if (year != null && month != null && day != null && hour != null && year.length() == 2 && month.length() == 2 && day.length() == 2 && hour.length() == 2) {
            if (gender == 0 || gender == 1) {
                this.yearPillar = year;
                this.monthPillar = month;
                this.dayPillar = day;
                this.hourPillar = hour;
                if (extraStr != null && extraStr.length() == 2) {
                    this.extraPillar = extraStr;
                    // Only the second character of the extra pillar is kept separately, because
                    // that branch is the only part any later rule compares.
                    this.extraBranch = extraStr.substring(1, 2);
                }
                // Each pillar is split by position, with index 0 as the stem and index 1 as the
                // branch; for the pillar 甲子 the stem is 甲 and the branch is 子. The length check
                // above guarantees that both substrings exist, so these calls cannot go out of
                // range.
                this.yearStem = yearPillar.substring(0, 1);
                this.yearBranch = yearPillar.substring(1, 2);
                this.monthStem = monthPillar.substring(0, 1);
                this.monthBranch = monthPillar.substring(1, 2);
                this.dayStem = dayPillar.substring(0, 1);
                this.dayBranch = dayPillar.substring(1, 2);
                this.hourStem = hourPillar.substring(0, 1);
                this.hourBranch = hourPillar.substring(1, 2);
                // BaziChart, FourPillars and BaziChart2 each receive the same gender and the same
                // four pillars but not the extra pillar. RuleStore is built only from the Android
                // Context. They are created after the split above, but no step here depends on
                // that order.
                this.starRules = new BaziChart(gender, year, month, day, hour);
                this.pillarInfo = new FourPillars(gender, year, month, day, hour);
                this.godRules = new BaziChart2(gender, year, month, day, hour);
                this.tagSettings = new RuleStore(mContext);
            }
        }
    }

    /**
     * Column for the year pillar: official tags first, then auxiliary tags, both evaluated with
     * place code 1. The two methods never emit the same tag name, so appending without TagList
     * cannot introduce a repeat. getMonthStars, getDayStars and getHourStars follow the same
     * pattern with place codes 2, 3 and 4.
     */
    public ArrayList<String> getYearStars(boolean isDetail) {
        ArrayList<String> starList = getOfficialStars(yearStem, yearBranch, 1, isDetail);
        starList.addAll(getAuxiliaryStars(yearStem, yearBranch, 1, isDetail));
        return starList;
    }

    /**
     * Recomputes the whole year column on every call and returns it as text through joinTags; the
     * month, day and hour text methods below do the same for their columns.
     */
    public String getYearStarsText(boolean isDetail) {
        return joinTags(getYearStars(isDetail));
    }

    public ArrayList<String> getMonthStars(boolean isDetail) {
        ArrayList<String> starList = getOfficialStars(monthStem, monthBranch, 2, isDetail);
        starList.addAll(getAuxiliaryStars(monthStem, monthBranch, 2, isDetail));
        return starList;
    }

    public String getMonthStarsText(boolean isDetail) {
        return joinTags(getMonthStars(isDetail));
    }

    public ArrayList<String> getDayStars(boolean isDetail) {
        ArrayList<String> starList = getOfficialStars(dayStem, dayBranch, 3, isDetail);
        starList.addAll(getAuxiliaryStars(dayStem, dayBranch, 3, isDetail));
        return starList;
    }

    public String getDayStarsText(boolean isDetail) {
        return joinTags(getDayStars(isDetail));
    }

    public ArrayList<String> getHourStars(boolean isDetail) {
        ArrayList<String> starList = getOfficialStars(hourStem, hourBranch, 4, isDetail);
        starList.addAll(getAuxiliaryStars(hourStem, hourBranch, 4, isDetail));
        return starList;
    }

    public String getHourStarsText(boolean isDetail) {
        return joinTags(getHourStars(isDetail));
    }

    /**
     * Tests one pillar, given as its stem, branch and place code (1 year, 2 month, 3 day, 4 hour),
     * against the godRules tag rules. It returns the matching tag names in evaluation order,
     * without repeats. Single-pillar rules use the stem or branch arguments, often paired with the
     * chart's day or year stem field as the reference. Rules whose godRules test takes no pillar
     * argument are pinned to a single place code, so such a result appears only once across the
     * four columns. A level with no matching if-branch adds nothing.
     */
    public ArrayList<String> getOfficialStars(String stem, String branch, int place, boolean isDetail) {
        boolean ruleActive;
        int level;
        TagList firstLevel = new TagList();
        // 禄神 is keyed by the chart's day stem field, not by the stem argument, so the same day
        // stem is compared in turn against each column's branch.
        if (tagSettings.resolveLevel("禄神", isDetail) > 0 && godRules.isLuShen(dayStem, branch)) {
            firstLevel.addUnique("禄神");
        }
        if (tagSettings.resolveLevel("官印", isDetail) > 0 && godRules.isGuanYin(stem)) {
            firstLevel.addUnique("官印");
        }
        // getYuanMen returns a name rather than a flag: an empty result means no match, and a
        // non-empty result is embedded in the tag, so a result X gives 远门(X). Only one call is
        // made per column, so this method adds at most one such tag.
        if (tagSettings.resolveLevel("远门", isDetail) > 0) {
            String al_Name = godRules.getYuanMen(stem, branch);
            if (al_Name.length() > 0) {
                firstLevel.addUnique("远门(" + al_Name + ")");
            }
        }
        // isQiGai takes no pillar, so it is pinned to the day column (place 3) to keep it from
        // appearing four times. 财神, 六秀, 进神 and 日德 below follow the same pattern.
        if (tagSettings.resolveLevel("乞丐", isDetail) > 0 && place == 3 && godRules.isQiGai()) {
            firstLevel.addUnique("乞丐");
        }
        // 太极 matches when the column's branch fits either the year stem or the day stem, and it
        // has no column restriction.
        if (tagSettings.resolveLevel("太极", isDetail) > 0 && (godRules.isTaiJi(yearStem, branch) || godRules.isTaiJi(dayStem, branch))) {
            firstLevel.addUnique("太极");
        }
        // 天乙 has four variants. Level 1 tests the day stem with the first rule, and level 2
        // accepts the day or year stem with that same rule. Levels 3 and 4 repeat that pair with
        // isTianYiGuiRen2. Because level is a single value only one variant runs, and any level
        // above 4 adds nothing.
        level = tagSettings.resolveLevel("天乙", isDetail);
        if (level > 0) {
            if (level == 1 && godRules.isTianYiGuiRen1(dayStem, branch)) {
                firstLevel.addUnique("天乙");
            }
            if (level == 2 && (godRules.isTianYiGuiRen1(dayStem, branch) || godRules.isTianYiGuiRen1(yearStem, branch))) {
                firstLevel.addUnique("天乙");
            }
            if (level == 3 && godRules.isTianYiGuiRen2(dayStem, branch)) {
                firstLevel.addUnique("天乙");
            }
            if (level == 4 && (godRules.isTianYiGuiRen2(dayStem, branch) || godRules.isTianYiGuiRen2(yearStem, branch))) {
                firstLevel.addUnique("天乙");
            }
        }
        if (tagSettings.resolveLevel("天厨", isDetail) > 0 && godRules.isTianChu(branch)) {
            firstLevel.addUnique("天厨");
        }
        if (tagSettings.resolveLevel("福星", isDetail) > 0 && godRules.isFuXing(branch)) {
            firstLevel.addUnique("福星");
        }
        // 国印 is decided here by an inline table keyed on the godRules copies of the year and day
        // stems. Each of the ten stems is paired with one branch, and the tag is added when either
        // stem selects the column's branch; a day stem of 丙 with a branch of 丑 matches through the
        // third case. The same table exists as isGuoYinBranch for getHourDetailedStars, so a
        // change has to be made in both places.
        if (tagSettings.resolveLevel("国印", isDetail) > 0) {
            ruleActive = false;
            // Each condition is checked as a whole, so a stem that is present but paired with a
            // different branch does not stop the chain. Later rows are still tried, which matters
            // because two stems share 丑 and two share 寅.
            if ((godRules.yearStem.equals("甲") || godRules.dayStem.equals("甲")) && branch.equals("戌")) {
                ruleActive = true;
            } else if ((godRules.yearStem.equals("乙") || godRules.dayStem.equals("乙")) && branch.equals("亥")) {
                ruleActive = true;
            } else if ((godRules.yearStem.equals("丙") || godRules.dayStem.equals("丙")) && branch.equals("丑")) {
                ruleActive = true;
            } else if ((godRules.yearStem.equals("丁") || godRules.dayStem.equals("丁")) && branch.equals("寅")) {
                ruleActive = true;
            } else if ((godRules.yearStem.equals("戊") || godRules.dayStem.equals("戊")) && branch.equals("丑")) {
                ruleActive = true;
            } else if ((godRules.yearStem.equals("己") || godRules.dayStem.equals("己")) && branch.equals("寅")) {
                ruleActive = true;
            } else if ((godRules.yearStem.equals("庚") || godRules.dayStem.equals("庚")) && branch.equals("辰")) {
                ruleActive = true;
            } else if ((godRules.yearStem.equals("辛") || godRules.dayStem.equals("辛")) && branch.equals("巳")) {
                ruleActive = true;
            } else if ((godRules.yearStem.equals("壬") || godRules.dayStem.equals("壬")) && branch.equals("未")) {
                ruleActive = true;
            } else if ((godRules.yearStem.equals("癸") || godRules.dayStem.equals("癸")) && branch.equals("申")) {
                ruleActive = true;
            }
            if (ruleActive) {
                firstLevel.addUnique("国印");
            }
        }
        // The next three rules take only the branch (天医), only the stem (月德), or both (天德), and
        // none of them has a column restriction.
        if (tagSettings.resolveLevel("天医", isDetail) > 0 && godRules.isTianYiMedic(branch)) {
            firstLevel.addUnique("天医");
        }
        if (tagSettings.resolveLevel("月德", isDetail) > 0 && godRules.isYueDe(stem)) {
            firstLevel.addUnique("月德");
        }
        if (tagSettings.resolveLevel("天德", isDetail) > 0 && godRules.isTianDe(stem, branch)) {
            firstLevel.addUnique("天德");
        }
        if (tagSettings.resolveLevel("财神", isDetail) > 0 && place == 3 && godRules.isCaiShen()) {
            firstLevel.addUnique("财神");
        }
        // 文昌 level 1 uses only the day stem as the reference, and level 2 also accepts the year
        // stem. Any other level adds nothing.
        level = tagSettings.resolveLevel("文昌", isDetail);
        if (level > 0) {
            if (level == 1 && godRules.isWenChang(dayStem, branch)) {
                firstLevel.addUnique("文昌");
            }
            if (level == 2 && (godRules.isWenChang(dayStem, branch) || godRules.isWenChang(yearStem, branch))) {
                firstLevel.addUnique("文昌");
            }
        }
        // 天赦 has only a level 1 variant here, and only in the day column, because its test takes
        // no pillar argument.
        level = tagSettings.resolveLevel("天赦", isDetail);
        if (level > 0 && level == 1 && place == 3 && godRules.isTianShe()) {
            firstLevel.addUnique("天赦");
        }
        // 学堂 variants 1 to 3 test the branch alone. Variant 4 tests the whole pillar, rebuilt by
        // concatenating the stem and branch arguments, so 甲 and 子 are passed as 甲子.
        level = tagSettings.resolveLevel("学堂", isDetail);
        if (level > 0) {
            if (level == 1 && godRules.isXueTang1(branch)) {
                firstLevel.addUnique("学堂");
            }
            if (level == 2 && godRules.isXueTang2(branch)) {
                firstLevel.addUnique("学堂");
            }
            if (level == 3 && godRules.isXueTang3(branch)) {
                firstLevel.addUnique("学堂");
            }
            if (level == 4 && godRules.isXueTang4(stem + branch)) {
                firstLevel.addUnique("学堂");
            }
        }
        // 词馆 variants 1, 2 and 4 test the rebuilt two-character pillar, while variant 3 tests only
        // the branch.
        level = tagSettings.resolveLevel("词馆", isDetail);
        if (level > 0) {
            if (level == 1 && godRules.isCiGuan1(stem + branch)) {
                firstLevel.addUnique("词馆");
            }
            if (level == 2 && godRules.isCiGuan2(stem + branch)) {
                firstLevel.addUnique("词馆");
            }
            if (level == 3 && godRules.isCiGuan3(branch)) {
                firstLevel.addUnique("词馆");
            }
            if (level == 4 && godRules.isCiGuan4(stem + branch)) {
                firstLevel.addUnique("词馆");
            }
        }
        if (tagSettings.resolveLevel("金舆", isDetail) > 0 && godRules.isJinYu(branch)) {
            firstLevel.addUnique("金舆");
        }
        if (tagSettings.resolveLevel("六秀", isDetail) > 0 && place == 3 && godRules.isLiuXiu()) {
            firstLevel.addUnique("六秀");
        }
        if (tagSettings.resolveLevel("进神", isDetail) > 0 && place == 3 && godRules.isJinShenProgress()) {
            firstLevel.addUnique("进神");
        }
        // 十灵 ignores the stem and branch arguments. It tests the stored day pillar in the day
        // column or the stored hour pillar in the hour column, so it never appears in the year or
        // month column.
        if (tagSettings.resolveLevel("十灵", isDetail) > 0) {
            if (place == 3 && godRules.isShiLing(dayPillar)) {
                firstLevel.addUnique("十灵");
            } else if (place == 4 && godRules.isShiLing(hourPillar)) {
                firstLevel.addUnique("十灵");
            }
        }
        if (tagSettings.resolveLevel("日德", isDetail) > 0 && place == 3 && godRules.isRiDe()) {
            firstLevel.addUnique("日德");
        }
        // 日贵 and 夜贵 are argument-free, chart-wide tests, so both are reported only in the hour
        // column (place 4).
        if (tagSettings.resolveLevel("日贵", isDetail) > 0 && place == 4 && godRules.isRiGui()) {
            firstLevel.addUnique("日贵");
        }
        if (tagSettings.resolveLevel("夜贵", isDetail) > 0 && place == 4 && godRules.isYeGui()) {
            firstLevel.addUnique("夜贵");
        }
        // 金神 level 1 tests the rebuilt pillar, but only in the day or hour column. Level 2 is
        // argument-free and is shown only in the hour column.
        level = tagSettings.resolveLevel("金神", isDetail);
        if (level > 0) {
            if (level == 1 && (place == 3 || place == 4) && godRules.isJinShenMetal1(stem + branch)) {
                firstLevel.addUnique("金神");
            }
            if (level == 2 && place == 4 && godRules.isJinShenMetal2()) {
                firstLevel.addUnique("金神");
            }
        }
        // 将星 level 1 is argument-free and tied to the hour column. Level 2 checks the column's
        // branch with both the year branch and the day branch as references, so it can match in
        // any column.
        level = tagSettings.resolveLevel("将星", isDetail);
        if (level > 0) {
            if (level == 1 && place == 4 && godRules.isJiangXing1()) {
                firstLevel.addUnique("将星");
            }
            if (level == 2 && (godRules.isJiangXing2(yearBranch, branch) || godRules.isJiangXing2(dayBranch, branch))) {
                firstLevel.addUnique("将星");
            }
        }
        if (tagSettings.resolveLevel("金匮", isDetail) > 0 && godRules.isJinKui(branch)) {
            firstLevel.addUnique("金匮");
        }
        // 华盖 level 1 is argument-free and shown in the hour column. Level 2 avoids self-reference:
        // the year-branch rule runs for the month, day and hour columns, and the day-branch rule
        // for the year, month and hour columns. Either rule firing adds the tag once.
        level = tagSettings.resolveLevel("华盖", isDetail);
        if (level > 0) {
            if (level == 1 && place == 4 && godRules.isHuaGai1()) {
                firstLevel.addUnique("华盖");
            }
            if (level == 2) {
                if ((place == 2 || place == 3 || place == 4) && godRules.isHuaGai2(yearBranch, branch)) {
                    firstLevel.addUnique("华盖");
                }
                if ((place == 1 || place == 2 || place == 4) && godRules.isHuaGai2(dayBranch, branch)) {
                    firstLevel.addUnique("华盖");
                }
            }
        }
        // 驿马 follows the same layout as 将星: an argument-free level 1 in the hour column, and a
        // level 2 using both the year and day branches as references in every column.
        level = tagSettings.resolveLevel("驿马", isDetail);
        if (level > 0) {
            if (level == 1 && place == 4 && godRules.isYiMa1()) {
                firstLevel.addUnique("驿马");
            }
            if (level == 2 && (godRules.isYiMa2(yearBranch, branch) || godRules.isYiMa2(dayBranch, branch))) {
                firstLevel.addUnique("驿马");
            }
        }
        // The last three rules use only the stem (天财) or only the branch (天喜, 红鸾), with no place
        // restriction.
        if (tagSettings.resolveLevel("天财", isDetail) > 0 && godRules.isTianCai(stem)) {
            firstLevel.addUnique("天财");
        }
        if (tagSettings.resolveLevel("天喜", isDetail) > 0 && godRules.isTianXi(branch)) {
            firstLevel.addUnique("天喜");
        }
        if (tagSettings.resolveLevel("红鸾", isDetail) > 0 && godRules.isHongLuan(branch)) {
            firstLevel.addUnique("红鸾");
        }
        // Returns the TagList's own backing list. Callers such as getYearStars append to it
        // directly, without copying.
        return firstLevel.items;
    }

    /**
     * Counterpart of getOfficialStars that tests one column against the starRules helper, with the
     * same place codes, level handling and ordering. Argument-free tests are tied to one column,
     * mostly the day (3) or hour (4); a few, such as 再嫁, 地扫 and 望门, are tied to the month column
     * (2). Some tag groups emit names different from their setting key: 钩绞 may yield 钩 or 绞, 天地转杀
     * yields 天转 and 地转, and 孤辰寡宿 yields 孤辰 and 寡宿.
     */
    public ArrayList<String> getAuxiliaryStars(String stem, String branch, int place, boolean isDetail) {
        boolean ruleActive;
        int level;
        TagList firstLevel = new TagList();
        // 阳刃 picks one of three starRules variants by level. Each variant is keyed by the chart's
        // day stem and the column's branch, so the check runs in every column.
        level = tagSettings.resolveLevel("阳刃", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isYangRen1(dayStem, branch)) {
                firstLevel.addUnique("阳刃");
            }
            if (level == 2 && starRules.isYangRen2(dayStem, branch)) {
                firstLevel.addUnique("阳刃");
            }
            if (level == 3 && starRules.isYangRen3(dayStem, branch)) {
                firstLevel.addUnique("阳刃");
            }
        }
        // 暗金 level 1 is argument-free and shown in the hour column. Level 2 tests the column's
        // branch, but only in the day or hour column.
        level = tagSettings.resolveLevel("暗金", isDetail);
        if (level > 0) {
            if (level == 1 && place == 4 && starRules.isAnJin1()) {
                firstLevel.addUnique("暗金");
            }
            if (level == 2 && (place == 3 || place == 4) && starRules.isAnJin2(branch)) {
                firstLevel.addUnique("暗金");
            }
        }
        // 钩绞 is never shown in the year column. When both the 钩 test and the 绞 test match, only
        // the combined 钩绞 tag is added; otherwise whichever one matched is added alone.
        if (tagSettings.resolveLevel("钩绞", isDetail) > 0 && place != 1) {
            boolean ruleActiveA = starRules.isGou(branch);
            boolean ruleActiveB = starRules.isJiao(branch);
            if (ruleActiveA && ruleActiveB) {
                firstLevel.addUnique("钩绞");
            } else if (ruleActiveA) {
                firstLevel.addUnique("钩");
            } else if (ruleActiveB) {
                firstLevel.addUnique("绞");
            }
        }
        // 劫煞 level 1 uses the day branch as the reference. Level 2 accepts either the year branch
        // or the day branch.
        level = tagSettings.resolveLevel("劫煞", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isJieSha(dayBranch, branch)) {
                firstLevel.addUnique("劫煞");
            }
            if (level == 2) {
                ruleActive = starRules.isJieSha(yearBranch, branch);
                // The non-short-circuit | evaluates both rule calls before combining them; the
                // result is the same as an ordinary OR of the two.
                ruleActive = starRules.isJieSha(dayBranch, branch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("劫煞");
                }
            }
        }
        // 灾煞 tests only the column's branch and has no level variants or column restriction.
        if (tagSettings.resolveLevel("灾煞", isDetail) > 0 && starRules.isZaiSha(branch)) {
            firstLevel.addUnique("灾煞");
        }
        // 元辰 offers two branch-only variants selected by level, with no column restriction.
        level = tagSettings.resolveLevel("元辰", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isYuanChen1(branch)) {
                firstLevel.addUnique("元辰");
            }
            if (level == 2 && starRules.isYuanChen2(branch)) {
                firstLevel.addUnique("元辰");
            }
        }
        // 流霞 level 1 is limited to the hour column and checks the stored hour branch, which there
        // is the same as the branch argument. Level 2 checks the column's branch in every column.
        level = tagSettings.resolveLevel("流霞", isDetail);
        if (level > 0) {
            if (level == 1 && place == 4 && starRules.isLiuXia(dayStem, hourBranch)) {
                firstLevel.addUnique("流霞");
            }
            if (level == 2 && starRules.isLiuXia(dayStem, branch)) {
                firstLevel.addUnique("流霞");
            }
        }
        // 自缢 defines variants 2 to 4 here: the day branch as reference, the year branch as
        // reference, or either one. A level of 1 adds nothing in this method; getDayDetailedStars
        // handles level 1 with whole pillars instead.
        level = tagSettings.resolveLevel("自缢", isDetail);
        if (level > 0) {
            if (level == 2 && starRules.isZiYi(dayBranch, branch)) {
                firstLevel.addUnique("自缢");
            }
            if (level == 3 && starRules.isZiYi(yearBranch, branch)) {
                firstLevel.addUnique("自缢");
            }
            if (level == 4) {
                ruleActive = starRules.isZiYi(yearBranch, branch);
                ruleActive = starRules.isZiYi(dayBranch, branch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("自缢");
                }
            }
        }
        // Only level 1 of 挂剑 is handled per column, in the day column; level 2 is chart-wide and
        // lives in getSecondaryStars.
        level = tagSettings.resolveLevel("挂剑", isDetail);
        if (level > 0 && level == 1 && place == 3 && starRules.isGuaJian1()) {
            firstLevel.addUnique("挂剑");
        }
        // 官符 level 1 is argument-free and tied to the hour column. Level 2 tests the branch in the
        // day or hour column.
        level = tagSettings.resolveLevel("官符", isDetail);
        if (level > 0) {
            if (level == 1 && place == 4 && starRules.isGuanFu1()) {
                firstLevel.addUnique("官符");
            }
            if (level == 2 && (place == 3 || place == 4) && starRules.isGuanFu2(branch)) {
                firstLevel.addUnique("官符");
            }
        }
        // 病符 through 披麻 are branch-only tests with no level variants or column restriction, so
        // each can match in any column.
        if (tagSettings.resolveLevel("病符", isDetail) > 0 && starRules.isBingFu(branch)) {
            firstLevel.addUnique("病符");
        }
        if (tagSettings.resolveLevel("死符", isDetail) > 0 && starRules.isSiFu(branch)) {
            firstLevel.addUnique("死符");
        }
        if (tagSettings.resolveLevel("吊客", isDetail) > 0 && starRules.isDiaoKe(branch)) {
            firstLevel.addUnique("吊客");
        }
        if (tagSettings.resolveLevel("丧门", isDetail) > 0 && starRules.isSangMen(branch)) {
            firstLevel.addUnique("丧门");
        }
        if (tagSettings.resolveLevel("披头", isDetail) > 0 && starRules.isPiTou(branch)) {
            firstLevel.addUnique("披头");
        }
        if (tagSettings.resolveLevel("披麻", isDetail) > 0 && starRules.isPiMa(branch)) {
            firstLevel.addUnique("披麻");
        }
        // 天地转杀 and 天罗地网 each emit up to two separate names and are limited to the day column. 天罗地网
        // has only a level 1 variant.
        if (tagSettings.resolveLevel("天地转杀", isDetail) > 0 && place == 3) {
            if (starRules.isTianZhuan()) {
                firstLevel.addUnique("天转");
            }
            if (starRules.isDiZhuan()) {
                firstLevel.addUnique("地转");
            }
        }
        level = tagSettings.resolveLevel("天罗地网", isDetail);
        if (level > 0 && level == 1 && place == 3) {
            if (starRules.isTianLuo()) {
                firstLevel.addUnique("天罗");
            }
            if (starRules.isDiWang()) {
                firstLevel.addUnique("地网");
            }
        }
        if (tagSettings.resolveLevel("蛇咬", isDetail) > 0 && place == 4 && starRules.isSheYao()) {
            firstLevel.addUnique("蛇咬");
        }
        if (tagSettings.resolveLevel("阳宅", isDetail) > 0 && place == 3 && starRules.isYangZhai()) {
            firstLevel.addUnique("阳宅");
        }
        if (tagSettings.resolveLevel("天灾", isDetail) > 0 && place == 3 && starRules.isTianZai()) {
            firstLevel.addUnique("天灾");
        }
        // 阴阳 level 2 is handled here in the day column; level 1 is chart-wide and appears in
        // getSecondaryStars. 阴宅 below fires only at level 4 and has no column restriction, so when
        // its argument-free test matches it appears in all four columns.
        level = tagSettings.resolveLevel("阴阳", isDetail);
        if (level > 0 && level == 2 && place == 3 && starRules.isYinYang2()) {
            firstLevel.addUnique("阴阳");
        }
        level = tagSettings.resolveLevel("阴宅", isDetail);
        if (level > 0 && level == 4 && starRules.isYinZhai()) {
            firstLevel.addUnique("阴宅");
        }
        // 六厄 level 1 limits the branch test to the hour column, and level 2 runs it in every
        // column.
        level = tagSettings.resolveLevel("六厄", isDetail);
        if (level > 0) {
            if (level == 1 && place == 4 && starRules.isLiuE(branch)) {
                firstLevel.addUnique("六厄");
            }
            if (level == 2 && starRules.isLiuE(branch)) {
                firstLevel.addUnique("六厄");
            }
        }
        // 亡神 level 1 uses the day branch as the reference, and level 2 accepts either the day or
        // the year branch.
        level = tagSettings.resolveLevel("亡神", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isWangShen(dayBranch, branch)) {
                firstLevel.addUnique("亡神");
            }
            if (level == 2) {
                ruleActive = starRules.isWangShen(dayBranch, branch);
                ruleActive = starRules.isWangShen(yearBranch, branch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("亡神");
                }
            }
        }
        // 十恶大败, 真败, 四废 and 血支 are argument-free and reported only in the day column.
        if (tagSettings.resolveLevel("十恶大败", isDetail) > 0 && place == 3 && starRules.isShiEDaBai()) {
            firstLevel.addUnique("十恶大败");
        }
        if (tagSettings.resolveLevel("真败", isDetail) > 0 && place == 3 && starRules.isZhenBai()) {
            firstLevel.addUnique("真败");
        }
        if (tagSettings.resolveLevel("四废", isDetail) > 0 && place == 3 && starRules.isSiFei()) {
            firstLevel.addUnique("四废");
        }
        if (tagSettings.resolveLevel("血支", isDetail) > 0 && place == 3 && starRules.isXueZhi()) {
            firstLevel.addUnique("血支");
        }
        // 血刃 level 1 is argument-free and tied to the hour column. Level 2 tests the column's
        // branch everywhere.
        level = tagSettings.resolveLevel("血刃", isDetail);
        if (level > 0) {
            if (level == 1 && place == 4 && starRules.isXueRen1()) {
                firstLevel.addUnique("血刃");
            }
            if (level == 2 && starRules.isXueRen2(branch)) {
                firstLevel.addUnique("血刃");
            }
        }
        if (tagSettings.resolveLevel("贫穷", isDetail) > 0 && place == 3 && starRules.isPinQiong()) {
            firstLevel.addUnique("贫穷");
        }
        // 孤辰寡宿 can add both 孤辰 and 寡宿 in one call. Level 1 applies only in the hour column and
        // pairs the day branch with the hour branch. Level 2 pairs the year branch with the
        // column's branch in every column, so in the year column the year branch is compared with
        // itself.
        level = tagSettings.resolveLevel("孤辰寡宿", isDetail);
        if (level > 0) {
            if (level == 1 && place == 4) {
                if (starRules.isGuChen(dayBranch, hourBranch)) {
                    firstLevel.addUnique("孤辰");
                }
                if (starRules.isGuaSu(dayBranch, hourBranch)) {
                    firstLevel.addUnique("寡宿");
                }
            }
            if (level == 2) {
                if (starRules.isGuChen(yearBranch, branch)) {
                    firstLevel.addUnique("孤辰");
                }
                if (starRules.isGuaSu(yearBranch, branch)) {
                    firstLevel.addUnique("寡宿");
                }
            }
        }
        level = tagSettings.resolveLevel("童子", isDetail);
        StringUtils.logValue("tz ", level, "test");
        // 童子 level 1 tests the branch in the day or hour column. Level 2 splits the result into
        // 婚姻童子, which comes from the same branch test in the day or hour column, and 生命童子, an
        // argument-free test reported only in the day column.
        if (level > 0) {
            if (level == 1 && (place == 3 || place == 4) && starRules.isTongZi(branch)) {
                firstLevel.addUnique("童子");
            }
            if (level == 2) {
                if (place == 3) {
                    if (starRules.isTongZi(branch)) {
                        firstLevel.addUnique("婚姻童子");
                    }
                    if (starRules.isShengMingTongZi()) {
                        firstLevel.addUnique("生命童子");
                    }
                }
                if (place == 4 && starRules.isTongZi(branch)) {
                    firstLevel.addUnique("婚姻童子");
                }
            }
        }
        if (tagSettings.resolveLevel("阴差阳错", isDetail) > 0 && place == 3 && starRules.isYinChaYangCuo()) {
            firstLevel.addUnique("阴差阳错");
        }
        if (tagSettings.resolveLevel("九丑", isDetail) > 0 && place == 3 && starRules.isJiuChou()) {
            firstLevel.addUnique("九丑");
        }
        // Only level 1 of 孤鸾 is handled here, in the day column; level 2 compares whole pillars in
        // getSecondaryStars.
        level = tagSettings.resolveLevel("孤鸾", isDetail);
        if (level > 0 && place == 3 && level == 1 && starRules.isGuLuan()) {
            firstLevel.addUnique("孤鸾");
        }
        if (tagSettings.resolveLevel("吞啖", isDetail) > 0 && place == 4 && starRules.isTunDan()) {
            firstLevel.addUnique("吞啖");
        }
        // 再嫁 is the one argument-free test in this group pinned to the month column.
        if (tagSettings.resolveLevel("再嫁", isDetail) > 0 && place == 2 && starRules.isZaiJia()) {
            firstLevel.addUnique("再嫁");
        }
        // 红艳 level 1 is limited to the hour column. Level 2 uses the day stem with the column's
        // branch, and level 3 also accepts the year stem as the reference.
        level = tagSettings.resolveLevel("红艳", isDetail);
        if (level > 0) {
            if (level == 1 && place == 4 && starRules.isHongYan(dayStem, hourBranch)) {
                firstLevel.addUnique("红艳");
            }
            if (level == 2 && starRules.isHongYan(dayStem, branch)) {
                firstLevel.addUnique("红艳");
            }
            if (level == 3) {
                ruleActive = starRules.isHongYan(dayStem, branch);
                ruleActive = starRules.isHongYan(yearStem, branch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("红艳");
                }
            }
        }
        // 桃花 level 1 uses the day branch as the reference. Level 2 evaluates both the year and the
        // day branch references and ORs them.
        level = tagSettings.resolveLevel("桃花", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isTaoHua(dayBranch, branch)) {
                firstLevel.addUnique("桃花");
            }
            if (level == 2) {
                ruleActive = starRules.isTaoHua(yearBranch, branch);
                ruleActive = starRules.isTaoHua(dayBranch, branch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("桃花");
                }
            }
        }
        // 真桃 and 正桃 are argument-free tests in the hour column, and 裸桃 is one in the day column.
        if (tagSettings.resolveLevel("真桃", isDetail) > 0 && place == 4 && starRules.isZhenTao()) {
            firstLevel.addUnique("真桃");
        }
        if (tagSettings.resolveLevel("正桃", isDetail) > 0 && place == 4 && starRules.isZhengTao()) {
            firstLevel.addUnique("正桃");
        }
        if (tagSettings.resolveLevel("裸桃", isDetail) > 0 && place == 3 && starRules.isLuoTao()) {
            firstLevel.addUnique("裸桃");
        }
        // 八专 and 魁罡 below are argument-free variants selected by level, and both are shown only in
        // the day column.
        level = tagSettings.resolveLevel("八专", isDetail);
        if (level > 0 && place == 3) {
            if (level == 1 && starRules.isBaZhuan1()) {
                firstLevel.addUnique("八专");
            }
            if (level == 2 && starRules.isBaZhuan2()) {
                firstLevel.addUnique("八专");
            }
        }
        level = tagSettings.resolveLevel("魁罡", isDetail);
        if (level > 0) {
            if (level == 1 && place == 3 && starRules.isKuiGang1()) {
                firstLevel.addUnique("魁罡");
            }
            if (level == 2 && place == 3 && starRules.isKuiGang2()) {
                firstLevel.addUnique("魁罡");
            }
        }
        if (tagSettings.resolveLevel("寡妇", isDetail) > 0 && place == 4 && starRules.isGuaFu()) {
            firstLevel.addUnique("寡妇");
        }
        if (tagSettings.resolveLevel("劫路", isDetail) > 0 && place == 4 && starRules.isJieLu()) {
            firstLevel.addUnique("劫路");
        }
        // 反吟 tests the column's own stem and branch and has no column restriction.
        if (tagSettings.resolveLevel("反吟", isDetail) > 0 && starRules.isFanYin(stem, branch)) {
            firstLevel.addUnique("反吟");
        }
        if (tagSettings.resolveLevel("无后", isDetail) > 0 && place == 3 && starRules.isWuHou()) {
            firstLevel.addUnique("无后");
        }
        // 四绝 and 四离 are reported only in the day column and ignore this column's stem and branch.
        // They are fed from the static key fields and base date. Level 2 of 四绝 and level 4 of 四离
        // call anyWithinDayAfter on a new CalendarUtil instead of a starRules method.
        level = tagSettings.resolveLevel("四绝", isDetail);
        if (level > 0 && place == 3) {
            if (level == 1 && starRules.isSiJue1(pillarKeyA, pillarKeyB, pillarKeyC, pillarKeyD, baseYear, baseMonth, baseDay)) {
                firstLevel.addUnique("四绝");
            }
            if (level == 2 && new CalendarUtil().anyWithinDayAfter(pillarKeyA, pillarKeyB, pillarKeyC, pillarKeyD, extraKey)) {
                firstLevel.addUnique("四绝");
            }
        }
        level = tagSettings.resolveLevel("四离", isDetail);
        if (level > 0 && place == 3) {
            if (level == 1 && starRules.isSiLi1(pillarKeyA, pillarKeyB, pillarKeyC, pillarKeyD, baseYear, baseMonth, baseDay)) {
                firstLevel.addUnique("四离");
            }
            if (level == 2 && starRules.isSiLi2(pillarKeyE, pillarKeyF, pillarKeyG, pillarKeyH, baseYear, baseMonth, baseDay)) {
                firstLevel.addUnique("四离");
            }
            if (level == 3 && starRules.isSiLi3(pillarKeyA, pillarKeyB, pillarKeyC, pillarKeyD, extraKey)) {
                firstLevel.addUnique("四离");
            }
            if (level == 4 && new CalendarUtil().anyWithinDayAfter(pillarKeyE, pillarKeyF, pillarKeyG, pillarKeyH, extraKey)) {
                firstLevel.addUnique("四离");
            }
        }
        if (tagSettings.resolveLevel("红煞", isDetail) > 0 && place == 3 && starRules.isHongSha()) {
            firstLevel.addUnique("红煞");
        }
        if (tagSettings.resolveLevel("黄煞", isDetail) > 0 && place == 3 && starRules.isHuangSha()) {
            firstLevel.addUnique("黄煞");
        }
        if (tagSettings.resolveLevel("天难", isDetail) > 0 && place == 3 && starRules.isTianNan()) {
            firstLevel.addUnique("天难");
        }
        if (tagSettings.resolveLevel("威胁", isDetail) > 0 && place == 3 && starRules.isWeiXie()) {
            firstLevel.addUnique("威胁");
        }
        // 天扫 level 1 tests the column's stem and branch in every column. Level 2 tests the whole
        // stored month or hour pillar, so it can only appear in the month or hour column. Level 3
        // is chart-wide and lives in getSecondaryStars.
        level = tagSettings.resolveLevel("天扫", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isTianSao1(stem, branch)) {
                firstLevel.addUnique("天扫");
            }
            if (level == 2) {
                if ((place == 2 && starRules.isTianSao2(monthPillar)) || (place == 4 && starRules.isTianSao2(hourPillar))) {
                    firstLevel.addUnique("天扫");
                }
            }
        }
        // From 地扫 to 小颜回 every rule is an argument-free starRules test pinned to either the month
        // column (2) or the hour column (4).
        if (tagSettings.resolveLevel("地扫", isDetail) > 0 && place == 2 && starRules.isDiSao()) {
            firstLevel.addUnique("地扫");
        }
        if (tagSettings.resolveLevel("铁扫", isDetail) > 0 && place == 2 && starRules.isTieSao()) {
            firstLevel.addUnique("铁扫");
        }
        if (tagSettings.resolveLevel("扫铁床", isDetail) > 0 && place == 4 && starRules.isSaoTieChuang()) {
            firstLevel.addUnique("扫铁床");
        }
        if (tagSettings.resolveLevel("绝梁", isDetail) > 0 && place == 4 && starRules.isJueLiang()) {
            firstLevel.addUnique("绝梁");
        }
        if (tagSettings.resolveLevel("偷生", isDetail) > 0 && place == 4 && starRules.isTouSheng()) {
            firstLevel.addUnique("偷生");
        }
        if (tagSettings.resolveLevel("铁秋", isDetail) > 0 && place == 4 && starRules.isTieQiu()) {
            firstLevel.addUnique("铁秋");
        }
        if (tagSettings.resolveLevel("望门", isDetail) > 0 && place == 2 && starRules.isWangMen()) {
            firstLevel.addUnique("望门");
        }
        if (tagSettings.resolveLevel("铁板", isDetail) > 0 && place == 2 && starRules.isTieBan()) {
            firstLevel.addUnique("铁板");
        }
        if (tagSettings.resolveLevel("四柱颜回", isDetail) > 0 && place == 4 && starRules.isSiZhuYanHui()) {
            firstLevel.addUnique("四柱颜回");
        }
        if (tagSettings.resolveLevel("大颜回", isDetail) > 0 && place == 4 && starRules.isDaYanHui()) {
            firstLevel.addUnique("大颜回");
        }
        if (tagSettings.resolveLevel("小颜回", isDetail) > 0 && place == 4 && starRules.isXiaoYanHui()) {
            firstLevel.addUnique("小颜回");
        }
        return firstLevel.items;
    }

    /**
     * Collects chart-wide tags that belong to no single column. Five argument-free godRules tests
     * come first, followed by a starRules group, each built in its own TagList. The second list is
     * appended to the first, and their tag names never overlap, so the result still has no
     * repeats. Several checks here read the pillars and gender stored inside starRules, and 驳婚
     * also reads an external lunar month, rather than this object's fields.
     */
    public ArrayList<String> getSecondaryStars(boolean isDetail) {
        TagList firstLevel = new TagList();
        boolean ruleActive;
        int level;
        if (tagSettings.resolveLevel("六畜", isDetail) > 0 && godRules.isLiuChu()) {
            firstLevel.addUnique("六畜");
        }
        if (tagSettings.resolveLevel("三奇", isDetail) > 0 && godRules.isSanQi()) {
            firstLevel.addUnique("三奇");
        }
        if (tagSettings.resolveLevel("六亲", isDetail) > 0 && godRules.isLiuQin()) {
            firstLevel.addUnique("六亲");
        }
        if (tagSettings.resolveLevel("旺夫", isDetail) > 0 && godRules.isWangFu()) {
            firstLevel.addUnique("旺夫");
        }
        if (tagSettings.resolveLevel("长生", isDetail) > 0 && godRules.isChangSheng()) {
            firstLevel.addUnique("长生");
        }
        ArrayList<String> stars = firstLevel.items;
        TagList secondLevel = new TagList();
        // Only level 2 of 挂剑 is chart-wide; level 1 is shown in the day column by
        // getAuxiliaryStars.
        level = tagSettings.resolveLevel("挂剑", isDetail);
        if (level > 0 && level == 2 && starRules.isGuaJian2()) {
            secondLevel.addUnique("挂剑");
        }
        if (tagSettings.resolveLevel("天火", isDetail) > 0 && starRules.isTianHuo()) {
            secondLevel.addUnique("天火");
        }
        if (tagSettings.resolveLevel("非命", isDetail) > 0 && starRules.isFeiMing()) {
            secondLevel.addUnique("非命");
        }
        if (tagSettings.resolveLevel("苦难", isDetail) > 0 && starRules.isKuNan()) {
            secondLevel.addUnique("苦难");
        }
        // 阴阳 level 1 is reported here; level 2 is reported in the day column by getAuxiliaryStars.
        level = tagSettings.resolveLevel("阴阳", isDetail);
        if (level > 0 && level == 1 && starRules.isYinYang1()) {
            secondLevel.addUnique("阴阳");
        }
        if (tagSettings.resolveLevel("厅堂", isDetail) > 0 && starRules.isTingTang()) {
            secondLevel.addUnique("厅堂");
        }
        // 残花 has two argument-free variants selected by level.
        level = tagSettings.resolveLevel("残花", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isCanHua1()) {
                secondLevel.addUnique("残花");
            }
            if (level == 2 && starRules.isCanHua2()) {
                secondLevel.addUnique("残花");
            }
        }
        if (tagSettings.resolveLevel("隔婚", isDetail) > 0 && starRules.isGeHun()) {
            secondLevel.addUnique("隔婚");
        }
        if (tagSettings.resolveLevel("夫妻", isDetail) > 0 && starRules.isFuQi()) {
            secondLevel.addUnique("夫妻");
        }
        if (tagSettings.resolveLevel("离母", isDetail) > 0 && starRules.isLiMu()) {
            secondLevel.addUnique("离母");
        }
        if (tagSettings.resolveLevel("离父", isDetail) > 0 && starRules.isLiFu()) {
            secondLevel.addUnique("离父");
        }
        level = tagSettings.resolveLevel("天扫", isDetail);
        if (level > 0 && level == 3 && starRules.isTianSao3()) {
            secondLevel.addUnique("天扫");
        }
        if (tagSettings.resolveLevel("六甲空亡", isDetail) > 0 && starRules.isLiuJiaKongWang()) {
            secondLevel.addUnique("六甲空亡");
        }
        // 四大空亡 level 1 is the helper's own chart-wide test. Levels 2 to 4 test stored pillars
        // directly: the year or day pillar for level 2, the year pillar only for level 3, and the
        // day pillar only for level 4.
        level = tagSettings.resolveLevel("四大空亡", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isSiDaKongWang()) {
                secondLevel.addUnique("四大空亡");
            }
            if (level == 2 && (starRules.isSiDaKongWangPillar(yearPillar) || starRules.isSiDaKongWangPillar(dayPillar))) {
                secondLevel.addUnique("四大空亡");
            }
            if (level == 3 && starRules.isSiDaKongWangPillar(yearPillar)) {
                secondLevel.addUnique("四大空亡");
            }
            if (level == 4 && starRules.isSiDaKongWangPillar(dayPillar)) {
                secondLevel.addUnique("四大空亡");
            }
        }
        if (tagSettings.resolveLevel("五行颜回", isDetail) > 0) {
            ruleActive = false;
            String branch = extraBranch;
            // The element comes from GanZhiTable.naYin of the year pillar held by starRules. A
            // three-character result is cut to its third character, and any other result is
            // compared whole, so it matches none of the single-character elements below.
            String year = GanZhiTable.naYin(starRules.yearPillar);
            if (year.length() == 3) {
                year = year.substring(2, 3);
            }

            // The extra pillar's branch is matched against a set chosen by element: 木 needs 辰 or
            // 戌, 水 and 土 need 卯, 火 needs 酉, and 金 needs 子. Without a two-character extra pillar,
            // extraBranch is empty and cannot match, so the tag never appears.
            if (year.equals("木")) {
                if (branch.equals("辰") || branch.equals("戌")) {
                    ruleActive = true;
                }
            } else if (year.equals("水") || year.equals("土")) {
                if (branch.equals("卯")) {
                    ruleActive = true;
                }
            } else if (year.equals("火")) {
                if (branch.equals("酉")) {
                    ruleActive = true;
                }
            } else if (year.equals("金")) {
                if (branch.equals("子")) {
                    ruleActive = true;
                }
            }
            if (ruleActive) {
                secondLevel.addUnique("五行颜回");
            }
        }
        // 孤鸾 level 2 requires both the day pillar and the hour pillar stored in starRules to be
        // among the same eight listed pillars. Day 甲寅 with hour 丙午 matches, while day 甲寅 with any
        // hour not on the list does not.
        level = tagSettings.resolveLevel("孤鸾", isDetail);
        if (level > 0 && level == 2) {
            ruleActive = false;
            if (starRules.dayPillar.equals("乙巳") || starRules.dayPillar.equals("丁巳") || starRules.dayPillar.equals("辛亥") || starRules.dayPillar.equals("戊申") || starRules.dayPillar.equals("甲寅") || starRules.dayPillar.equals("丙午") || starRules.dayPillar.equals("戊午") || starRules.dayPillar.equals("壬子")) {
                if (starRules.hourPillar.equals("乙巳") || starRules.hourPillar.equals("丁巳") || starRules.hourPillar.equals("辛亥") || starRules.hourPillar.equals("戊申") || starRules.hourPillar.equals("甲寅") || starRules.hourPillar.equals("丙午") || starRules.hourPillar.equals("戊午") || starRules.hourPillar.equals("壬子")) {
                    ruleActive = true;
                }
            }
            if (ruleActive) {
                secondLevel.addUnique("孤鸾");
            }
        }

        // 驳婚 depends on TimeSettings.lunarMonth, a static value set elsewhere, and a month of zero
        // or below turns the check off. The year element is derived from naYin as for 五行颜回, and
        // the gender stored in starRules selects one of two tables that map elements to
        // three-month groups. With element 金 and lunar month 6, gender 1 matches (金 with months 5
        // to 7) while gender 0 does not (金 needs months 8 to 10).
        if (tagSettings.resolveLevel("驳婚", isDetail) > 0) {
            boolean isBo;
            int month = TimeSettings.lunarMonth;
            if (month > 0) {
                String year = GanZhiTable.naYin(starRules.yearPillar);
                if (year.length() == 3) {
                    year = year.substring(2, 3);
                }

                // Any gender other than 1 uses this first table. In both tables the month groups
                // wrap around the year, so the last group is months 11, 12 and 1.
                if (starRules.gender != 1) {
                    isBo = (year.equals("水") || year.equals("火")) && (month == 2 || month == 3 || month == 4)
                            || year.equals("土") && (month == 5 || month == 6 || month == 7)
                            || year.equals("金") && (month == 8 || month == 9 || month == 10)
                            || year.equals("木") && (month == 11 || month == 12 || month == 1);
                } else {
                    isBo = (year.equals("木") || year.equals("土")) && (month == 2 || month == 3 || month == 4)
                            || year.equals("金") && (month == 5 || month == 6 || month == 7)
                            || year.equals("水") && (month == 8 || month == 9 || month == 10)
                            || year.equals("火") && (month == 11 || month == 12 || month == 1);
                }
            } else {
                isBo = false;
            }
            if (isBo) {
                secondLevel.addUnique("驳婚");
            }
        }

        // The starRules group is appended after the godRules group, so callers always see the
        // godRules tags first.
        stars.addAll(secondLevel.items);
        return stars;
    }

    /**
     * Joins the chart-wide list from getSecondaryStars into display text.
     */
    public String getMonthDetailedStarsText(boolean isDetail) {
        return joinTags(getSecondaryStars(isDetail));
    }

    /**
     * Chart-wide tags ending in 关, mostly delegated to pillarInfo tests. A few are written out
     * here as tables over the month branch, hour branch, day stem or year branch read from
     * pillarInfo. There is no column or place code, and the level selects variants as elsewhere.
     * Some rules also depend on pillarInfo.variant, which must be 1 for 将军箭 and 0 for 铁蛇关 to
     * match.
     */
    public ArrayList<String> getDayRuleStars(boolean isDetail) {
        boolean ruleActive;
        int level;
        TagList firstLevel = new TagList();
        if (tagSettings.resolveLevel("将军箭", isDetail) > 0) {
            ruleActive = false;

            String month = pillarInfo.monthBranch;
            String hour = pillarInfo.hourBranch;
            // Each of four groups of three month branches has its own set of three hour branches;
            // month 卯 with hour 辰 matches the first group. When pillarInfo.variant is not 1 the
            // tag is never added, whatever the branches.
            if (pillarInfo.variant == 1) {
                if ((month.equals("寅") || month.equals("卯") || month.equals("辰")) && (hour.equals("酉") || hour.equals("戌") || hour.equals("辰"))) {
                    ruleActive = true;
                } else if ((month.equals("巳") || month.equals("午") || month.equals("未")) && (hour.equals("未") || hour.equals("卯") || hour.equals("子"))) {
                    ruleActive = true;
                } else if ((month.equals("申") || month.equals("酉") || month.equals("戌")) && (hour.equals("午") || hour.equals("寅") || hour.equals("丑"))) {
                    ruleActive = true;
                } else if ((month.equals("亥") || month.equals("子") || month.equals("丑")) && (hour.equals("亥") || hour.equals("申") || hour.equals("巳"))) {
                    ruleActive = true;
                }
            }
            if (ruleActive) {
                firstLevel.addUnique("将军箭");
            }
        }
        level = tagSettings.resolveLevel("铁蛇关", isDetail);
        if (level > 0) {
            if (level == 1) {
                ruleActive = false;
                if (pillarInfo.variant == 0) {
                    String shi = pillarInfo.hourBranch;
                    // The element is the third character of naYin for pillarInfo's year pillar and
                    // is used only when that result has exactly three characters. The hour branch
                    // is then matched by element, so 火 with hour 未 or 申 matches, and any other
                    // result length gives no match.
                    String yinYang = GanZhiTable.naYin(pillarInfo.yearPillar);
                    if (yinYang.length() == 3) {
                        String element = yinYang.substring(2, 3);
                        if (element.equals("金") && shi.equals("戌")) {
                            ruleActive = true;
                        } else if (element.equals("火") && (shi.equals("未") || shi.equals("申"))) {
                            ruleActive = true;
                        } else if (element.equals("木") && shi.equals("辰")) {
                            ruleActive = true;
                        } else if ((element.equals("水") || element.equals("土")) && (shi.equals("丑") || shi.equals("寅"))) {
                            ruleActive = true;
                        }
                    }
                }
                if (ruleActive) {
                    firstLevel.addUnique("铁蛇关");
                }
            }
            // Level 2 keys the same kind of hour sets on the day stem instead of the element.
            // Stems 甲 or 乙 need hour 辰, and stems 戊, 己, 壬 or 癸 need hour 丑 or 寅. This level also
            // requires variant 0.
            if (level == 2) {
                if (pillarInfo.variant == 0) {
                    ruleActive = false;
                    if ((pillarInfo.dayStem.equals("甲") || pillarInfo.dayStem.equals("乙")) && pillarInfo.hourBranch.equals("辰")) {
                        ruleActive = true;
                    } else if ((pillarInfo.dayStem.equals("丙") || pillarInfo.dayStem.equals("丁")) && (pillarInfo.hourBranch.equals("未") || pillarInfo.hourBranch.equals("申"))) {
                        ruleActive = true;
                    } else if ((pillarInfo.dayStem.equals("庚") || pillarInfo.dayStem.equals("辛")) && pillarInfo.hourBranch.equals("戌")) {
                        ruleActive = true;
                    } else if ((pillarInfo.dayStem.equals("戊") || pillarInfo.dayStem.equals("己") || pillarInfo.dayStem.equals("壬") || pillarInfo.dayStem.equals("癸")) && (pillarInfo.hourBranch.equals("丑") || pillarInfo.hourBranch.equals("寅"))) {
                        ruleActive = true;
                    }
                    if (ruleActive) {
                        firstLevel.addUnique("铁蛇关");
                    }
                }
            }
        }
        if (tagSettings.resolveLevel("百日关", isDetail) > 0) {
            ruleActive = false;
            String month = pillarInfo.monthBranch;
            String hour = pillarInfo.hourBranch;
            // Months and hours are grouped in fours, and a rule matches when the hour falls in the
            // group assigned to the month's group: month 寅 with hour 辰, month 子 with hour 寅, month
            // 辰 with hour 子. Each month group maps to a different hour group, so a month and an
            // hour from the same group never match.
            if ((month.equals("寅") || month.equals("申") || month.equals("巳") || month.equals("亥")) && (hour.equals("辰") || hour.equals("戌") || hour.equals("丑") || hour.equals("未"))) {
                ruleActive = true;
            } else if ((month.equals("子") || month.equals("午") || month.equals("卯") || month.equals("酉")) && (hour.equals("寅") || hour.equals("申") || hour.equals("巳") || hour.equals("亥"))) {
                ruleActive = true;
            } else if ((month.equals("辰") || month.equals("戌") || month.equals("丑") || month.equals("未")) && (hour.equals("子") || hour.equals("午") || hour.equals("卯") || hour.equals("酉"))) {
                ruleActive = true;
            }
            if (ruleActive) {
                firstLevel.addUnique("百日关");
            }
        }
        level = tagSettings.resolveLevel("断桥关", isDetail);
        if (level > 0) {
            if (level == 1) {
                ruleActive = false;
                String month = pillarInfo.monthBranch;
                String hour = pillarInfo.hourBranch;
                // Level 1 maps each month branch to exactly one hour branch: 辰 needs 申 and 申 needs
                // 辰, while 寅 and 卯 need themselves. The else-if chain stops at the row for the
                // actual month branch.
                if (month.equals("寅") && hour.equals("寅")) {
                    ruleActive = true;
                } else if (month.equals("卯") && hour.equals("卯")) {
                    ruleActive = true;
                } else if (month.equals("辰") && hour.equals("申")) {
                    ruleActive = true;
                } else if (month.equals("巳") && hour.equals("丑")) {
                    ruleActive = true;
                } else if (month.equals("午") && hour.equals("戌")) {
                    ruleActive = true;
                } else if (month.equals("未") && hour.equals("酉")) {
                    ruleActive = true;
                } else if (month.equals("申") && hour.equals("辰")) {
                    ruleActive = true;
                } else if (month.equals("酉") && hour.equals("巳")) {
                    ruleActive = true;
                } else if (month.equals("戌") && hour.equals("午")) {
                    ruleActive = true;
                } else if (month.equals("亥") && hour.equals("未")) {
                    ruleActive = true;
                } else if (month.equals("子") && hour.equals("亥")) {
                    ruleActive = true;
                } else if (month.equals("丑") && hour.equals("子")) {
                    ruleActive = true;
                }
                if (ruleActive) {
                    firstLevel.addUnique("断桥关");
                }
            }
            if (level == 2) {
                ruleActive = false;
                String month = pillarInfo.monthBranch;
                String hour = pillarInfo.hourBranch;
                // Level 2 matches when both the month and the hour branch are 寅 or 卯, so month 寅
                // with hour 卯 qualifies.
                if ((month.equals("寅") || month.equals("卯")) && (hour.equals("寅") || hour.equals("卯"))) {
                    ruleActive = true;
                }
                if (ruleActive) {
                    firstLevel.addUnique("断桥关");
                }
            }
        }
        level = tagSettings.resolveLevel("千日关", isDetail);
        if (level > 0) {
            if (level == 1) {
                ruleActive = false;
                String dayStem = pillarInfo.dayStem;
                String hourBranch = pillarInfo.hourBranch;
                // Level 1 pairs the stems into five couples, each with its own hour branches; a
                // day stem of 庚 or 辛 needs hour 寅. The stems come from pillarInfo, not from this
                // object's fields.
                if (dayStem.equals("甲") || dayStem.equals("乙")) {
                    if (hourBranch.equals("午") || hourBranch.equals("辰")) {
                        ruleActive = true;
                    }
                } else if (dayStem.equals("丙") || dayStem.equals("丁")) {
                    if (hourBranch.equals("申") || hourBranch.equals("酉")) {
                        ruleActive = true;
                    }
                } else if (dayStem.equals("戊") || dayStem.equals("己")) {
                    if (hourBranch.equals("巳")) {
                        ruleActive = true;
                    }
                } else if (dayStem.equals("庚") || dayStem.equals("辛")) {
                    if (hourBranch.equals("寅")) {
                        ruleActive = true;
                    }
                } else if (dayStem.equals("壬") || dayStem.equals("癸")) {
                    if (hourBranch.equals("丑") || hourBranch.equals("亥")) {
                        ruleActive = true;
                    }
                }
                if (ruleActive) {
                    firstLevel.addUnique("千日关");
                }
            }
            if (level == 2) {
                ruleActive = false;
                String yearBranch = pillarInfo.yearBranch;
                String hourBranch = pillarInfo.hourBranch;
                // Level 2 matches only when the year branch is 午 and the hour branch is one of 寅,
                // 申, 巳 or 亥; every other year branch gives no match.
                if (yearBranch.equals("午")) {
                    if (hourBranch.equals("寅") || hourBranch.equals("申") || hourBranch.equals("巳") || hourBranch.equals("亥")) {
                        ruleActive = true;
                    }
                }
                if (ruleActive) {
                    firstLevel.addUnique("千日关");
                }
            }
        }
        level = tagSettings.resolveLevel("门锁关", isDetail);
        if (level > 0) {
            if (level == 1) {
                ruleActive = false;
                String month = pillarInfo.monthBranch;
                String hour = pillarInfo.hourBranch;
                // Level 1 gives each group of three month branches a single hour branch: month 午
                // needs hour 巳, and month 酉 needs hour 戌. Level 2 is decided entirely by
                // pillarInfo.
                if ((month.equals("寅") || month.equals("卯") || month.equals("辰"))) {
                    if (hour.equals("寅")) {
                        ruleActive = true;
                    }
                } else if ((month.equals("巳") || month.equals("午") || month.equals("未"))) {
                    if (hour.equals("巳")) {
                        ruleActive = true;
                    }
                } else if ((month.equals("申") || month.equals("酉") || month.equals("戌"))) {
                    if (hour.equals("戌")) {
                        ruleActive = true;
                    }
                } else if ((month.equals("亥") || month.equals("子") || month.equals("丑"))) {
                    if (hour.equals("丑")) {
                        ruleActive = true;
                    }
                }
                if (ruleActive) {
                    firstLevel.addUnique("门锁关");
                }
            }
            if (level == 2 && pillarInfo.isMenSuoGuan2()) {
                firstLevel.addUnique("门锁关");
            }
        }
        // From 鸡飞关 onward every rule delegates to a pillarInfo method named after the tag and
        // variant. The level picks the method, and levels beyond those listed add nothing.
        level = tagSettings.resolveLevel("鸡飞关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isJiFeiGuan1()) {
                firstLevel.addUnique("鸡飞关");
            }
            if (level == 2 && pillarInfo.isJiFeiGuan2()) {
                firstLevel.addUnique("鸡飞关");
            }
            if (level == 3 && pillarInfo.isJiFeiGuan3()) {
                firstLevel.addUnique("鸡飞关");
            }
            if (level == 4 && pillarInfo.isJiFeiGuan4()) {
                firstLevel.addUnique("鸡飞关");
            }
        }
        if (tagSettings.resolveLevel("无情关", isDetail) > 0 && pillarInfo.isWuQingGuan()) {
            firstLevel.addUnique("无情关");
        }
        if (tagSettings.resolveLevel("四柱关", isDetail) > 0 && pillarInfo.isSiZhuGuan()) {
            firstLevel.addUnique("四柱关");
        }
        level = tagSettings.resolveLevel("短命关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isDuanMingGuan1()) {
                firstLevel.addUnique("短命关");
            }
            if (level == 2 && pillarInfo.isDuanMingGuan2()) {
                firstLevel.addUnique("短命关");
            }
        }
        level = tagSettings.resolveLevel("天狗关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isTianGouGuan1()) {
                firstLevel.addUnique("天狗关");
            }
            if (level == 2 && pillarInfo.isTianGouGuan2()) {
                firstLevel.addUnique("天狗关");
            }
        }
        level = tagSettings.resolveLevel("四季关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isSiJiGuan1()) {
                firstLevel.addUnique("四季关");
            }
            if (level == 2 && pillarInfo.isSiJiGuan2()) {
                firstLevel.addUnique("四季关");
            }
        }
        level = tagSettings.resolveLevel("急脚关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isJiJiaoGuan1()) {
                firstLevel.addUnique("急脚关");
            }
            if (level == 2 && pillarInfo.isJiJiaoGuan2()) {
                firstLevel.addUnique("急脚关");
            }
        }
        level = tagSettings.resolveLevel("金锁关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isJinSuoGuan1()) {
                firstLevel.addUnique("金锁关");
            }
            if (level == 2 && pillarInfo.isJinSuoGuan2()) {
                firstLevel.addUnique("金锁关");
            }
            if (level == 3 && pillarInfo.isJinSuoGuan3()) {
                firstLevel.addUnique("金锁关");
            }
        }
        if (tagSettings.resolveLevel("断肠关", isDetail) > 0 && pillarInfo.isDuanChangGuan()) {
            firstLevel.addUnique("断肠关");
        }
        level = tagSettings.resolveLevel("撞命关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isZhuangMingGuan1()) {
                firstLevel.addUnique("撞命关");
            }
            if (level == 2 && pillarInfo.isZhuangMingGuan2()) {
                firstLevel.addUnique("撞命关");
            }
        }
        if (tagSettings.resolveLevel("血光关", isDetail) > 0 && pillarInfo.isXueGuangGuan()) {
            firstLevel.addUnique("血光关");
        }
        level = tagSettings.resolveLevel("天吊关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isTianDiaoGuan1()) {
                firstLevel.addUnique("天吊关");
            }
            if (level == 2 && pillarInfo.isTianDiaoGuan2()) {
                firstLevel.addUnique("天吊关");
            }
        }
        if (tagSettings.resolveLevel("朱雀关", isDetail) > 0 && pillarInfo.isZhuQueGuan()) {
            firstLevel.addUnique("朱雀关");
        }
        if (tagSettings.resolveLevel("拐卖关", isDetail) > 0 && pillarInfo.isGuaiMaiGuan()) {
            firstLevel.addUnique("拐卖关");
        }
        if (tagSettings.resolveLevel("格局关", isDetail) > 0 && pillarInfo.isGeJuGuan()) {
            firstLevel.addUnique("格局关");
        }
        level = tagSettings.resolveLevel("落井关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isLuoJingGuan1()) {
                firstLevel.addUnique("落井关");
            }
            if (level == 2 && pillarInfo.isLuoJingGuan2()) {
                firstLevel.addUnique("落井关");
            }
        }
        if (tagSettings.resolveLevel("浴盆关", isDetail) > 0 && pillarInfo.isYuPenGuan()) {
            firstLevel.addUnique("浴盆关");
        }
        level = tagSettings.resolveLevel("水火关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isShuiHuoGuan1()) {
                firstLevel.addUnique("水火关");
            }
            if (level == 2 && pillarInfo.isShuiHuoGuan2()) {
                firstLevel.addUnique("水火关");
            }
        }
        level = tagSettings.resolveLevel("雷公关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isLeiGongGuan1()) {
                firstLevel.addUnique("雷公关");
            }
            if (level == 2 && pillarInfo.isLeiGongGuan2()) {
                firstLevel.addUnique("雷公关");
            }
        }
        level = tagSettings.resolveLevel("直难关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isZhiNanGuan1()) {
                firstLevel.addUnique("直难关");
            }
            if (level == 2 && pillarInfo.isZhiNanGuan2()) {
                firstLevel.addUnique("直难关");
            }
        }
        level = tagSettings.resolveLevel("阎王关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isYanWangGuan1()) {
                firstLevel.addUnique("阎王关");
            }
            if (level == 2 && pillarInfo.isYanWangGuan2()) {
                firstLevel.addUnique("阎王关");
            }
        }
        level = tagSettings.resolveLevel("鬼门关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isGuiMenGuan1()) {
                firstLevel.addUnique("鬼门关");
            }
            if (level == 2 && pillarInfo.isGuiMenGuan2()) {
                firstLevel.addUnique("鬼门关");
            }
        }
        level = tagSettings.resolveLevel("烫火关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isTangHuoGuan1()) {
                firstLevel.addUnique("烫火关");
            }
            if (level == 2 && pillarInfo.isTangHuoGuan2()) {
                firstLevel.addUnique("烫火关");
            }
        }
        level = tagSettings.resolveLevel("深水关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isShenShuiGuan1()) {
                firstLevel.addUnique("深水关");
            }
            if (level == 2 && pillarInfo.isShenShuiGuan2()) {
                firstLevel.addUnique("深水关");
            }
        }
        level = tagSettings.resolveLevel("夜啼关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isYeTiGuan1()) {
                firstLevel.addUnique("夜啼关");
            }
            if (level == 2 && pillarInfo.isYeTiGuan2()) {
                firstLevel.addUnique("夜啼关");
            }
        }
        level = tagSettings.resolveLevel("白虎关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isBaiHuGuan1()) {
                firstLevel.addUnique("白虎关");
            }
            if (level == 2 && pillarInfo.isBaiHuGuan2()) {
                firstLevel.addUnique("白虎关");
            }
        }
        level = tagSettings.resolveLevel("五鬼关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isWuGuiGuan1()) {
                firstLevel.addUnique("五鬼关");
            }
            if (level == 2 && pillarInfo.isWuGuiGuan2()) {
                firstLevel.addUnique("五鬼关");
            }
        }
        if (tagSettings.resolveLevel("取命关", isDetail) > 0 && pillarInfo.isQuMingGuan()) {
            firstLevel.addUnique("取命关");
        }
        level = tagSettings.resolveLevel("埋儿关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isMaiErGuan1()) {
                firstLevel.addUnique("埋儿关");
            }
            if (level == 2 && pillarInfo.isMaiErGuan2()) {
                firstLevel.addUnique("埋儿关");
            }
        }
        level = tagSettings.resolveLevel("和尚关", isDetail);
        if (level > 0) {
            if (level == 1 && pillarInfo.isHeShangGuan1()) {
                firstLevel.addUnique("和尚关");
            }
            if (level == 2 && pillarInfo.isHeShangGuan2()) {
                firstLevel.addUnique("和尚关");
            }
            if (level == 3 && pillarInfo.isHeShangGuan3()) {
                firstLevel.addUnique("和尚关");
            }
        }
        if (tagSettings.resolveLevel("基败关", isDetail) > 0 && pillarInfo.isJiBaiGuan()) {
            firstLevel.addUnique("基败关");
        }
        // The result keeps the order in which the rules above are evaluated, which is also the
        // display order used by getDayRuleStarsText.
        return firstLevel.items;
    }

    public String getDayRuleStarsText(boolean isDetail) {
        return joinTags(getDayRuleStars(isDetail));
    }

    /**
     * Insertion-ordered list that ignores an item equal to one it already holds. Every star method
     * builds its result in one of these and returns the items list itself, not a copy.
     */
    public class TagList {
        public ArrayList<String> items = null;

        public TagList() {
            items = new ArrayList<String>();
        }

        /**
         * Compares with equals, so two separate String objects with the same characters count as
         * one tag. The scan is linear, and the first occurrence keeps its position.
         */
        public void addUnique(String item) {
            for (int index = 0; index < items.size(); ++index) {
                if (items.get(index).equals(item)) {
                    return;
                }
            }
            items.add(item);
        }
    }

    /**
     * A null list gives an empty string, and so does an empty list, because the loop never runs.
     * Otherwise StringUtils.concat adds the " " separator before every item except the first, so a
     * two-item list produces one separator between the two tags.
     */
    public String joinTags(ArrayList<String> items) {
        String text = "";
        if (items == null) {
            return text;
        }
        for (int index = 0; index < items.size(); ++index) {
            if (index > 0) {
                text = StringUtils.concat(text, " ");
            }
            text = StringUtils.newBuilder(text).append(items.get(index)).toString();
        }
        return text;
    }

    /**
     * Chart-wide version of getAuxiliaryStars: instead of one column it ORs each starRules test
     * over the relevant pillars, and the place-code gates disappear, so argument-free tests always
     * run. The pillars checked vary by tag; 灾煞 looks at the month, day and hour branches but not
     * the year branch. Tags that getAuxiliaryStars leaves to getSecondaryStars, such as 天火, 非命 and
     * 六甲空亡, are included here too.
     */
    public ArrayList<String> getDayDetailedStars(boolean isDetail) {
        TagList firstLevel = new TagList();
        boolean ruleActive;
        int level;
        level = tagSettings.resolveLevel("阳刃", isDetail);
        if (level > 0) {
            if (level == 1) {
                // The day stem is tested against all four branches, and |= keeps evaluating after
                // a match, so the tag is added once if any branch qualifies.
                ruleActive = starRules.isYangRen1(dayStem, yearBranch);
                ruleActive |= starRules.isYangRen1(dayStem, monthBranch);
                ruleActive |= starRules.isYangRen1(dayStem, dayBranch);
                ruleActive |= starRules.isYangRen1(dayStem, hourBranch);
                if (ruleActive) {
                    firstLevel.addUnique("阳刃");
                }
            }
            if (level == 2) {
                ruleActive = starRules.isYangRen2(dayStem, yearBranch);
                ruleActive |= starRules.isYangRen2(dayStem, monthBranch);
                ruleActive |= starRules.isYangRen2(dayStem, dayBranch);
                ruleActive |= starRules.isYangRen2(dayStem, hourBranch);
                if (ruleActive) {
                    firstLevel.addUnique("阳刃");
                }
            }
            if (level == 3) {
                ruleActive = starRules.isYangRen3(dayStem, yearBranch);
                ruleActive |= starRules.isYangRen3(dayStem, monthBranch);
                ruleActive |= starRules.isYangRen3(dayStem, dayBranch);
                ruleActive |= starRules.isYangRen3(dayStem, hourBranch);
                if (ruleActive) {
                    firstLevel.addUnique("阳刃");
                }
            }
        }
        level = tagSettings.resolveLevel("暗金", isDetail);
        if (level > 0) {
            // 暗金 level 1 is the argument-free test. Level 2 checks only the day and hour branches.
            if (level == 1 && starRules.isAnJin1()) {
                firstLevel.addUnique("暗金");
            }
            if (level == 2 && (starRules.isAnJin2(dayBranch) || starRules.isAnJin2(hourBranch))) {
                firstLevel.addUnique("暗金");
            }
        }
        level = tagSettings.resolveLevel("钩绞", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isGouJiao()) {
                firstLevel.addUnique("钩绞");
            }
            if (level == 2) {
                // Level 2 sets the 钩 flag and the 绞 flag separately, each from the month, day or
                // hour branch, and ignores the year branch. The pair then collapses into 钩绞, 钩 or
                // 绞 exactly as in getAuxiliaryStars. Level 1 uses the helper's own combined test.
                boolean ruleActiveA = starRules.isGou(monthBranch);
                if (starRules.isGou(dayBranch)) {
                    ruleActiveA = true;
                }
                if (starRules.isGou(hourBranch)) {
                    ruleActiveA = true;
                }
                boolean ruleActiveB = starRules.isJiao(monthBranch);
                if (starRules.isJiao(dayBranch)) {
                    ruleActiveB = true;
                }
                if (starRules.isJiao(hourBranch)) {
                    ruleActiveB = true;
                }
                if (ruleActiveA && ruleActiveB) {
                    firstLevel.addUnique("钩绞");
                } else if (ruleActiveA) {
                    firstLevel.addUnique("钩");
                } else if (ruleActiveB) {
                    firstLevel.addUnique("绞");
                }
            }
        }
        level = tagSettings.resolveLevel("劫煞", isDetail);
        if (level > 0) {
            if (level == 1) {
                // Level 1 uses the day branch as the reference against the other three branches.
                // Level 2 adds the year branch as a second reference, six comparisons in all, and
                // never compares a branch with itself.
                ruleActive = starRules.isJieSha(dayBranch, yearBranch);
                ruleActive = starRules.isJieSha(dayBranch, monthBranch) | ruleActive;
                ruleActive = starRules.isJieSha(dayBranch, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("劫煞");
                }
            }
            if (level == 2) {
                ruleActive = starRules.isJieSha(yearBranch, monthBranch);
                ruleActive = starRules.isJieSha(yearBranch, dayBranch) | ruleActive;
                ruleActive = starRules.isJieSha(yearBranch, hourBranch) | ruleActive;
                ruleActive = starRules.isJieSha(dayBranch, yearBranch) | ruleActive;
                ruleActive = starRules.isJieSha(dayBranch, monthBranch) | ruleActive;
                ruleActive = starRules.isJieSha(dayBranch, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("劫煞");
                }
            }
        }
        if (tagSettings.resolveLevel("灾煞", isDetail) > 0) {
            ruleActive = starRules.isZaiSha(monthBranch);
            ruleActive = starRules.isZaiSha(dayBranch) | ruleActive;
            ruleActive = starRules.isZaiSha(hourBranch) | ruleActive;
            if (ruleActive) {
                firstLevel.addUnique("灾煞");
            }
        }
        level = tagSettings.resolveLevel("元辰", isDetail);
        if (level > 0) {
            if (level == 1) {
                // 元辰 level 1 checks the year, month and hour branches but not the day branch.
                // Level 2 checks the month, day and hour branches.
                ruleActive = starRules.isYuanChen1(yearBranch);
                ruleActive = starRules.isYuanChen1(monthBranch) | ruleActive;
                ruleActive = starRules.isYuanChen1(hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("元辰");
                }
            }
            if (level == 2) {
                ruleActive = starRules.isYuanChen2(monthBranch);
                ruleActive = starRules.isYuanChen2(dayBranch) | ruleActive;
                ruleActive = starRules.isYuanChen2(hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("元辰");
                }
            }
        }
        level = tagSettings.resolveLevel("流霞", isDetail);
        if (level > 0) {
            // 流霞 level 1 is the hour-branch test alone, and level 2 extends it to all four
            // branches with the day stem as the reference.
            if (level == 1 && starRules.isLiuXia(dayStem, hourBranch)) {
                firstLevel.addUnique("流霞");
            }
            if (level == 2) {
                ruleActive = starRules.isLiuXia(dayStem, yearBranch);
                ruleActive = starRules.isLiuXia(dayStem, monthBranch) | ruleActive;
                ruleActive = starRules.isLiuXia(dayStem, dayBranch) | ruleActive;
                ruleActive = starRules.isLiuXia(dayStem, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("流霞");
                }
            }
        }
        if (tagSettings.resolveLevel("六甲空亡", isDetail) > 0 && starRules.isLiuJiaKongWang()) {
            firstLevel.addUnique("六甲空亡");
        }
        // 四大空亡 repeats the four variants of getSecondaryStars, so with an enabled level the tag
        // can appear in both lists.
        level = tagSettings.resolveLevel("四大空亡", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isSiDaKongWang()) {
                firstLevel.addUnique("四大空亡");
            }
            if (level == 2 && (starRules.isSiDaKongWangPillar(yearPillar) || starRules.isSiDaKongWangPillar(dayPillar))) {
                firstLevel.addUnique("四大空亡");
            }
            if (level == 3 && starRules.isSiDaKongWangPillar(yearPillar)) {
                firstLevel.addUnique("四大空亡");
            }
            if (level == 4 && starRules.isSiDaKongWangPillar(dayPillar)) {
                firstLevel.addUnique("四大空亡");
            }
        }
        level = tagSettings.resolveLevel("自缢", isDetail);
        if (level > 0) {
            if (level == 1) {
                // Level 1 of 自缢 compares whole pillars, with the day pillar as the reference
                // against the year, month and hour pillars. Levels 2 to 4 compare branches only,
                // with the day branch, the year branch, or both as the reference.
                ruleActive = starRules.isZiYiPillar(dayPillar, yearPillar);
                ruleActive = starRules.isZiYiPillar(dayPillar, monthPillar) | ruleActive;
                ruleActive = starRules.isZiYiPillar(dayPillar, hourPillar) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("自缢");
                }
            }
            if (level == 2) {
                ruleActive = starRules.isZiYi(dayBranch, yearBranch);
                ruleActive = starRules.isZiYi(dayBranch, monthBranch) | ruleActive;
                ruleActive = starRules.isZiYi(dayBranch, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("自缢");
                }
            }
            if (level == 3) {
                ruleActive = starRules.isZiYi(yearBranch, monthBranch);
                ruleActive = starRules.isZiYi(yearBranch, dayBranch) | ruleActive;
                ruleActive = starRules.isZiYi(yearBranch, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("自缢");
                }
            }
            if (level == 4) {
                ruleActive = starRules.isZiYi(yearBranch, monthBranch);
                ruleActive = starRules.isZiYi(yearBranch, dayBranch) | ruleActive;
                ruleActive = starRules.isZiYi(yearBranch, hourBranch) | ruleActive;
                ruleActive = starRules.isZiYi(dayBranch, yearBranch) | ruleActive;
                ruleActive = starRules.isZiYi(dayBranch, monthBranch) | ruleActive;
                ruleActive = starRules.isZiYi(dayBranch, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("自缢");
                }
            }
        }
        level = tagSettings.resolveLevel("挂剑", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isGuaJian1()) {
                firstLevel.addUnique("挂剑");
            }
            if (level == 2 && starRules.isGuaJian2()) {
                firstLevel.addUnique("挂剑");
            }
        }
        if (tagSettings.resolveLevel("天火", isDetail) > 0 && starRules.isTianHuo()) {
            firstLevel.addUnique("天火");
        }
        level = tagSettings.resolveLevel("官符", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isGuanFu1()) {
                firstLevel.addUnique("官符");
            }
            // 官符 level 2 checks only the day and hour branches, matching the columns allowed in
            // getAuxiliaryStars.
            if (level == 2 && (starRules.isGuanFu2(dayBranch) || starRules.isGuanFu2(hourBranch))) {
                firstLevel.addUnique("官符");
            }
        }
        // 病符, 死符, 吊客, 丧门, 披头 and 披麻 each check the month, day and hour branches but not the year
        // branch.
        if (tagSettings.resolveLevel("病符", isDetail) > 0) {
            ruleActive = starRules.isBingFu(monthBranch);
            ruleActive = starRules.isBingFu(dayBranch) | ruleActive;
            ruleActive = starRules.isBingFu(hourBranch) | ruleActive;
            if (ruleActive) {
                firstLevel.addUnique("病符");
            }
        }
        if (tagSettings.resolveLevel("死符", isDetail) > 0) {
            ruleActive = starRules.isSiFu(monthBranch);
            ruleActive = starRules.isSiFu(dayBranch) | ruleActive;
            ruleActive = starRules.isSiFu(hourBranch) | ruleActive;
            if (ruleActive) {
                firstLevel.addUnique("死符");
            }
        }
        if (tagSettings.resolveLevel("吊客", isDetail) > 0) {
            ruleActive = starRules.isDiaoKe(monthBranch);
            ruleActive = starRules.isDiaoKe(dayBranch) | ruleActive;
            ruleActive = starRules.isDiaoKe(hourBranch) | ruleActive;
            if (ruleActive) {
                firstLevel.addUnique("吊客");
            }
        }
        if (tagSettings.resolveLevel("丧门", isDetail) > 0) {
            ruleActive = starRules.isSangMen(monthBranch);
            ruleActive = starRules.isSangMen(dayBranch) | ruleActive;
            ruleActive = starRules.isSangMen(hourBranch) | ruleActive;
            if (ruleActive) {
                firstLevel.addUnique("丧门");
            }
        }
        if (tagSettings.resolveLevel("披头", isDetail) > 0) {
            ruleActive = starRules.isPiTou(monthBranch);
            ruleActive = starRules.isPiTou(dayBranch) | ruleActive;
            ruleActive = starRules.isPiTou(hourBranch) | ruleActive;
            if (ruleActive) {
                firstLevel.addUnique("披头");
            }
        }
        if (tagSettings.resolveLevel("披麻", isDetail) > 0) {
            ruleActive = starRules.isPiMa(monthBranch);
            ruleActive = starRules.isPiMa(dayBranch) | ruleActive;
            ruleActive = starRules.isPiMa(hourBranch) | ruleActive;
            if (ruleActive) {
                firstLevel.addUnique("披麻");
            }
        }
        // Unlike in getAuxiliaryStars, 天地转杀 here has no day-column restriction, and it can still
        // emit both 天转 and 地转.
        if (tagSettings.resolveLevel("天地转杀", isDetail) > 0) {
            if (starRules.isTianZhuan()) {
                firstLevel.addUnique("天转");
            }
            if (starRules.isDiZhuan()) {
                firstLevel.addUnique("地转");
            }
        }
        level = tagSettings.resolveLevel("天罗地网", isDetail);
        if (level > 0 && level == 1) {
            if (starRules.isTianLuo()) {
                firstLevel.addUnique("天罗");
            }
            if (starRules.isDiWang()) {
                firstLevel.addUnique("地网");
            }
        }
        if (tagSettings.resolveLevel("蛇咬", isDetail) > 0 && starRules.isSheYao()) {
            firstLevel.addUnique("蛇咬");
        }
        if (tagSettings.resolveLevel("阳宅", isDetail) > 0 && starRules.isYangZhai()) {
            firstLevel.addUnique("阳宅");
        }
        if (tagSettings.resolveLevel("非命", isDetail) > 0 && starRules.isFeiMing()) {
            firstLevel.addUnique("非命");
        }
        if (tagSettings.resolveLevel("天灾", isDetail) > 0 && starRules.isTianZai()) {
            firstLevel.addUnique("天灾");
        }
        if (tagSettings.resolveLevel("苦难", isDetail) > 0 && starRules.isKuNan()) {
            firstLevel.addUnique("苦难");
        }
        level = tagSettings.resolveLevel("阴阳", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isYinYang1()) {
                firstLevel.addUnique("阴阳");
            }
            if (level == 2 && starRules.isYinYang2()) {
                firstLevel.addUnique("阴阳");
            }
        }
        if (tagSettings.resolveLevel("阴宅", isDetail) > 0 && starRules.isYinZhai()) {
            firstLevel.addUnique("阴宅");
        }
        // 六厄 level 1 checks only the hour branch. Level 2 checks the month, day and hour branches.
        level = tagSettings.resolveLevel("六厄", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isLiuE(hourBranch)) {
                firstLevel.addUnique("六厄");
            }
            if (level == 2) {
                ruleActive = starRules.isLiuE(monthBranch);
                ruleActive = starRules.isLiuE(dayBranch) | ruleActive;
                ruleActive = starRules.isLiuE(hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("六厄");
                }
            }
        }
        level = tagSettings.resolveLevel("亡神", isDetail);
        if (level > 0) {
            if (level == 1) {
                ruleActive = starRules.isWangShen(dayBranch, yearBranch);
                ruleActive = starRules.isWangShen(dayBranch, monthBranch) | ruleActive;
                ruleActive = starRules.isWangShen(dayBranch, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("亡神");
                }
            }
            if (level == 2) {
                // 亡神 level 2 adds the year branch as a second reference to the three day-branch
                // checks of level 1.
                ruleActive = starRules.isWangShen(dayBranch, yearBranch);
                ruleActive = starRules.isWangShen(dayBranch, monthBranch) | ruleActive;
                ruleActive = starRules.isWangShen(dayBranch, hourBranch) | ruleActive;
                ruleActive = starRules.isWangShen(yearBranch, monthBranch) | ruleActive;
                ruleActive = starRules.isWangShen(yearBranch, dayBranch) | ruleActive;
                ruleActive = starRules.isWangShen(yearBranch, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("亡神");
                }
            }
        }
        if (tagSettings.resolveLevel("十恶大败", isDetail) > 0 && starRules.isShiEDaBai()) {
            firstLevel.addUnique("十恶大败");
        }
        if (tagSettings.resolveLevel("真败", isDetail) > 0 && starRules.isZhenBai()) {
            firstLevel.addUnique("真败");
        }
        if (tagSettings.resolveLevel("四废", isDetail) > 0 && starRules.isSiFei()) {
            firstLevel.addUnique("四废");
        }
        if (tagSettings.resolveLevel("血支", isDetail) > 0 && starRules.isXueZhi()) {
            firstLevel.addUnique("血支");
        }
        level = tagSettings.resolveLevel("血刃", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isXueRen1()) {
                firstLevel.addUnique("血刃");
            }
            if (level == 2) {
                // 血刃 level 2 checks the year, day and hour branches and skips the month branch.
                ruleActive = starRules.isXueRen2(yearBranch);
                ruleActive |= starRules.isXueRen2(dayBranch);
                ruleActive |= starRules.isXueRen2(hourBranch);
                if (ruleActive) {
                    firstLevel.addUnique("血刃");
                }
            }
        }
        if (tagSettings.resolveLevel("厅堂", isDetail) > 0 && starRules.isTingTang()) {
            firstLevel.addUnique("厅堂");
        }
        if (tagSettings.resolveLevel("贫穷", isDetail) > 0 && starRules.isPinQiong()) {
            firstLevel.addUnique("贫穷");
        }
        level = tagSettings.resolveLevel("孤辰寡宿", isDetail);
        if (level > 0) {
            // 孤辰寡宿 level 1 pairs the day branch with the hour branch. Level 2 keeps separate flags
            // for 孤辰 and 寡宿 over the year branch and each of the other three branches, so both
            // tags can be added.
            if (level == 1) {
                if (starRules.isGuChen(dayBranch, hourBranch)) {
                    firstLevel.addUnique("孤辰");
                }
                if (starRules.isGuaSu(dayBranch, hourBranch)) {
                    firstLevel.addUnique("寡宿");
                }
            }
            if (level == 2) {
                ruleActive = starRules.isGuChen(yearBranch, monthBranch);
                ruleActive = starRules.isGuChen(yearBranch, dayBranch) | ruleActive;
                ruleActive = starRules.isGuChen(yearBranch, hourBranch) | ruleActive;
                boolean ruleActiveB = starRules.isGuaSu(yearBranch, monthBranch);
                ruleActiveB = starRules.isGuaSu(yearBranch, dayBranch) | ruleActiveB;
                ruleActiveB = starRules.isGuaSu(yearBranch, hourBranch) | ruleActiveB;
                if (ruleActive) {
                    firstLevel.addUnique("孤辰");
                }
                if (ruleActiveB) {
                    firstLevel.addUnique("寡宿");
                }
            }
        }
        level = tagSettings.resolveLevel("童子", isDetail);
        if (level > 0) {
            // 童子 looks only at the day and hour branches. Level 2 adds 婚姻童子 from that branch test
            // and 生命童子 from an independent argument-free test.
            if (level == 1 && (starRules.isTongZi(dayBranch) || starRules.isTongZi(hourBranch))) {
                firstLevel.addUnique("童子");
            }
            if (level == 2) {
                if (starRules.isTongZi(dayBranch) || starRules.isTongZi(hourBranch)) {
                    firstLevel.addUnique("婚姻童子");
                }
                if (starRules.isShengMingTongZi()) {
                    firstLevel.addUnique("生命童子");
                }
            }
        }
        if (tagSettings.resolveLevel("阴差阳错", isDetail) > 0 && starRules.isYinChaYangCuo()) {
            firstLevel.addUnique("阴差阳错");
        }
        if (tagSettings.resolveLevel("九丑", isDetail) > 0 && starRules.isJiuChou()) {
            firstLevel.addUnique("九丑");
        }
        level = tagSettings.resolveLevel("孤鸾", isDetail);
        if (level > 0 && level == 1 && starRules.isGuLuan()) {
            firstLevel.addUnique("孤鸾");
        }
        if (tagSettings.resolveLevel("吞啖", isDetail) > 0 && starRules.isTunDan()) {
            firstLevel.addUnique("吞啖");
        }
        if (tagSettings.resolveLevel("再嫁", isDetail) > 0 && starRules.isZaiJia()) {
            firstLevel.addUnique("再嫁");
        }
        level = tagSettings.resolveLevel("残花", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isCanHua1()) {
                firstLevel.addUnique("残花");
            }
            if (level == 2 && starRules.isCanHua2()) {
                firstLevel.addUnique("残花");
            }
        }
        level = tagSettings.resolveLevel("红艳", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isHongYan(dayStem, hourBranch)) {
                firstLevel.addUnique("红艳");
            }
            if (level == 2) {
                // s is a local copy of dayStem. Level 2 tests it against all four branches, and
                // level 3 adds the year stem as a second reference, eight checks in all.
                String s = dayStem;
                ruleActive = starRules.isHongYan(s, yearBranch);
                ruleActive = starRules.isHongYan(s, monthBranch) | ruleActive;
                ruleActive = starRules.isHongYan(s, dayBranch) | ruleActive;
                ruleActive = starRules.isHongYan(s, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("红艳");
                }
            }
            if (level == 3) {
                ruleActive = starRules.isHongYan(dayStem, yearBranch);
                ruleActive = starRules.isHongYan(dayStem, monthBranch) | ruleActive;
                ruleActive = starRules.isHongYan(dayStem, dayBranch) | ruleActive;
                ruleActive = starRules.isHongYan(dayStem, hourBranch) | ruleActive;
                ruleActive = starRules.isHongYan(yearStem, yearBranch) | ruleActive;
                ruleActive = starRules.isHongYan(yearStem, monthBranch) | ruleActive;
                ruleActive = starRules.isHongYan(yearStem, dayBranch) | ruleActive;
                ruleActive = starRules.isHongYan(yearStem, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("红艳");
                }
            }
        }
        level = tagSettings.resolveLevel("桃花", isDetail);
        if (level > 0) {
            if (level == 1) {
                // 桃花 level 1 uses the day branch against the other three branches. Level 2 also
                // takes the year branch, held in the local s, as a reference against the other
                // three.
                ruleActive = starRules.isTaoHua(dayBranch, yearBranch);
                ruleActive = starRules.isTaoHua(dayBranch, monthBranch) | ruleActive;
                ruleActive = starRules.isTaoHua(dayBranch, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("桃花");
                }
            }
            if (level == 2) {
                String s = yearBranch;
                ruleActive = starRules.isTaoHua(s, monthBranch);
                ruleActive = starRules.isTaoHua(s, dayBranch) | ruleActive;
                ruleActive = starRules.isTaoHua(s, hourBranch) | ruleActive;
                ruleActive = starRules.isTaoHua(dayBranch, yearBranch) | ruleActive;
                ruleActive = starRules.isTaoHua(dayBranch, monthBranch) | ruleActive;
                ruleActive = starRules.isTaoHua(dayBranch, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("桃花");
                }
            }
        }
        if (tagSettings.resolveLevel("真桃", isDetail) > 0 && starRules.isZhenTao()) {
            firstLevel.addUnique("真桃");
        }
        if (tagSettings.resolveLevel("正桃", isDetail) > 0 && starRules.isZhengTao()) {
            firstLevel.addUnique("正桃");
        }
        if (tagSettings.resolveLevel("裸桃", isDetail) > 0 && starRules.isLuoTao()) {
            firstLevel.addUnique("裸桃");
        }
        level = tagSettings.resolveLevel("八专", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isBaZhuan1()) {
                firstLevel.addUnique("八专");
            }
            if (level == 2 && starRules.isBaZhuan2()) {
                firstLevel.addUnique("八专");
            }
        }
        level = tagSettings.resolveLevel("魁罡", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isKuiGang1()) {
                firstLevel.addUnique("魁罡");
            }
            if (level == 2 && starRules.isKuiGang2()) {
                firstLevel.addUnique("魁罡");
            }
        }
        if (tagSettings.resolveLevel("寡妇", isDetail) > 0 && starRules.isGuaFu()) {
            firstLevel.addUnique("寡妇");
        }
        if (tagSettings.resolveLevel("隔婚", isDetail) > 0 && starRules.isGeHun()) {
            firstLevel.addUnique("隔婚");
        }
        if (tagSettings.resolveLevel("夫妻", isDetail) > 0 && starRules.isFuQi()) {
            firstLevel.addUnique("夫妻");
        }
        if (tagSettings.resolveLevel("劫路", isDetail) > 0 && starRules.isJieLu()) {
            firstLevel.addUnique("劫路");
        }
        if (tagSettings.resolveLevel("离母", isDetail) > 0 && starRules.isLiMu()) {
            firstLevel.addUnique("离母");
        }
        if (tagSettings.resolveLevel("离父", isDetail) > 0 && starRules.isLiFu()) {
            firstLevel.addUnique("离父");
        }
        // 反吟 tests the year, month and hour pillars by stem and branch; the day pillar is not
        // passed.
        if (tagSettings.resolveLevel("反吟", isDetail) > 0) {
            ruleActive = starRules.isFanYin(yearStem, yearBranch);
            ruleActive = starRules.isFanYin(monthStem, monthBranch) | ruleActive;
            ruleActive = starRules.isFanYin(hourStem, hourBranch) | ruleActive;
            if (ruleActive) {
                firstLevel.addUnique("反吟");
            }
        }
        if (tagSettings.resolveLevel("无后", isDetail) > 0 && starRules.isWuHou()) {
            firstLevel.addUnique("无后");
        }
        // Here level 2 of 四绝 and level 4 of 四离 call the starRules methods isSiJue2 and isSiLi4,
        // whereas getAuxiliaryStars uses CalendarUtil.anyWithinDayAfter for those levels. The key
        // and base-date arguments are the same static fields.
        level = tagSettings.resolveLevel("四绝", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isSiJue1(pillarKeyA, pillarKeyB, pillarKeyC, pillarKeyD, baseYear, baseMonth, baseDay)) {
                firstLevel.addUnique("四绝");
            }
            if (level == 2 && starRules.isSiJue2(pillarKeyA, pillarKeyB, pillarKeyC, pillarKeyD, extraKey)) {
                firstLevel.addUnique("四绝");
            }
        }
        level = tagSettings.resolveLevel("四离", isDetail);
        if (level > 0) {
            if (level == 1 && starRules.isSiLi1(pillarKeyA, pillarKeyB, pillarKeyC, pillarKeyD, baseYear, baseMonth, baseDay)) {
                firstLevel.addUnique("四离");
            }
            if (level == 2 && starRules.isSiLi2(pillarKeyE, pillarKeyF, pillarKeyG, pillarKeyH, baseYear, baseMonth, baseDay)) {
                firstLevel.addUnique("四离");
            }
            if (level == 3 && starRules.isSiLi3(pillarKeyA, pillarKeyB, pillarKeyC, pillarKeyD, extraKey)) {
                firstLevel.addUnique("四离");
            }
            if (level == 4 && starRules.isSiLi4(pillarKeyE, pillarKeyF, pillarKeyG, pillarKeyH, extraKey)) {
                firstLevel.addUnique("四离");
            }
        }
        if (tagSettings.resolveLevel("红煞", isDetail) > 0 && starRules.isHongSha()) {
            firstLevel.addUnique("红煞");
        }
        if (tagSettings.resolveLevel("黄煞", isDetail) > 0 && starRules.isHuangSha()) {
            firstLevel.addUnique("黄煞");
        }
        if (tagSettings.resolveLevel("天难", isDetail) > 0 && starRules.isTianNan()) {
            firstLevel.addUnique("天难");
        }
        if (tagSettings.resolveLevel("威胁", isDetail) > 0 && starRules.isWeiXie()) {
            firstLevel.addUnique("威胁");
        }
        level = tagSettings.resolveLevel("天扫", isDetail);
        if (level > 0) {
            if (level == 1) {
                // 天扫 level 1 tests every pillar by stem and branch, level 2 the stored month and
                // hour pillars, and level 3 the helper's chart-wide test.
                ruleActive = starRules.isTianSao1(yearStem, yearBranch);
                ruleActive = starRules.isTianSao1(monthStem, monthBranch) | ruleActive;
                ruleActive = starRules.isTianSao1(dayStem, dayBranch) | ruleActive;
                ruleActive = starRules.isTianSao1(hourStem, hourBranch) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("天扫");
                }
            }
            if (level == 2) {
                ruleActive = starRules.isTianSao2(monthPillar);
                ruleActive = starRules.isTianSao2(hourPillar) | ruleActive;
                if (ruleActive) {
                    firstLevel.addUnique("天扫");
                }
            }
            if (level == 3 && starRules.isTianSao3()) {
                firstLevel.addUnique("天扫");
            }
        }
        if (tagSettings.resolveLevel("地扫", isDetail) > 0 && starRules.isDiSao()) {
            firstLevel.addUnique("地扫");
        }
        if (tagSettings.resolveLevel("铁扫", isDetail) > 0 && starRules.isTieSao()) {
            firstLevel.addUnique("铁扫");
        }
        if (tagSettings.resolveLevel("扫铁床", isDetail) > 0 && starRules.isSaoTieChuang()) {
            firstLevel.addUnique("扫铁床");
        }
        if (tagSettings.resolveLevel("绝梁", isDetail) > 0 && starRules.isJueLiang()) {
            firstLevel.addUnique("绝梁");
        }
        if (tagSettings.resolveLevel("偷生", isDetail) > 0 && starRules.isTouSheng()) {
            firstLevel.addUnique("偷生");
        }
        if (tagSettings.resolveLevel("铁秋", isDetail) > 0 && starRules.isTieQiu()) {
            firstLevel.addUnique("铁秋");
        }
        if (tagSettings.resolveLevel("望门", isDetail) > 0 && starRules.isWangMen()) {
            firstLevel.addUnique("望门");
        }
        if (tagSettings.resolveLevel("铁板", isDetail) > 0 && starRules.isTieBan()) {
            firstLevel.addUnique("铁板");
        }
        if (tagSettings.resolveLevel("四柱颜回", isDetail) > 0 && starRules.isSiZhuYanHui()) {
            firstLevel.addUnique("四柱颜回");
        }
        if (tagSettings.resolveLevel("大颜回", isDetail) > 0 && starRules.isDaYanHui()) {
            firstLevel.addUnique("大颜回");
        }
        if (tagSettings.resolveLevel("小颜回", isDetail) > 0 && starRules.isXiaoYanHui()) {
            firstLevel.addUnique("小颜回");
        }
        // Returns the list in rule order. getDayDetailedStarsText joins it for display.
        return firstLevel.items;
    }

    public String getDayDetailedStarsText(boolean isDetail) {
        return joinTags(getDayDetailedStars(isDetail));
    }

    /**
     * Chart-wide version of getOfficialStars built on godRules: per-pillar tests are ORed over the
     * pillars, and the place gates are dropped. It also repeats the five argument-free tags from
     * the start of getSecondaryStars (六畜, 三奇, 六亲, 旺夫, 长生). Reference stems follow the column
     * version, with the day stem for 禄神 and the day or year stem where the column version allows
     * both.
     */
    public ArrayList<String> getHourDetailedStars(boolean isDetail) {
        TagList firstLevel = new TagList();
        boolean trueFlag;
        int level;
        if (tagSettings.resolveLevel("禄神", isDetail) > 0) {
            // The day stem is tested against all four branches, and the non-short-circuit |
            // evaluates every call.
            trueFlag = godRules.isLuShen(dayStem, yearBranch);
            trueFlag = godRules.isLuShen(dayStem, monthBranch) | trueFlag;
            trueFlag = godRules.isLuShen(dayStem, dayBranch) | trueFlag;
            trueFlag = godRules.isLuShen(dayStem, hourBranch) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("禄神");
            }
        }
        if (tagSettings.resolveLevel("官印", isDetail) > 0) {
            // 官印 checks the month, day and hour stems but not the year stem.
            trueFlag = godRules.isGuanYin(monthStem);
            trueFlag = godRules.isGuanYin(dayStem) | trueFlag;
            trueFlag = godRules.isGuanYin(hourStem) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("官印");
            }
        }
        if (tagSettings.resolveLevel("远门", isDetail) > 0) {
            String al_Name;
            // Only the first pillar, in year, month, day, hour order, whose getYuanMen result is
            // non-empty contributes. At most one 远门 tag is added, even if several pillars would
            // produce a name.
            al_Name = godRules.getYuanMen(yearStem, yearBranch);
            if (al_Name.length() > 0) {
                firstLevel.addUnique("远门" + "(" + al_Name + ")");
            } else {
                al_Name = godRules.getYuanMen(monthStem, monthBranch);
                if (al_Name.length() > 0) {
                    firstLevel.addUnique("远门" + "(" + al_Name + ")");
                } else {
                    al_Name = godRules.getYuanMen(dayStem, dayBranch);
                    if (al_Name.length() > 0) {
                        firstLevel.addUnique("远门" + "(" + al_Name + ")");
                    } else {
                        al_Name = godRules.getYuanMen(hourStem, hourBranch);
                        if (al_Name.length() > 0) {
                            firstLevel.addUnique("远门" + "(" + al_Name + ")");
                        }
                    }
                }
            }
        }
        if (tagSettings.resolveLevel("乞丐", isDetail) > 0 && godRules.isQiGai()) {
            firstLevel.addUnique("乞丐");
        }
        if (tagSettings.resolveLevel("太极", isDetail) > 0) {
            // For 太极, each branch is accepted if it fits either the year stem or the day stem; any
            // one of the four hits sets the flag.
            trueFlag = godRules.isTaiJi(yearStem, yearBranch) || godRules.isTaiJi(dayStem, yearBranch);
            if (godRules.isTaiJi(yearStem, monthBranch) || godRules.isTaiJi(dayStem, monthBranch)) {
                trueFlag = true;
            }
            if (godRules.isTaiJi(yearStem, dayBranch) || godRules.isTaiJi(dayStem, dayBranch)) {
                trueFlag = true;
            }
            if (godRules.isTaiJi(yearStem, hourBranch) || godRules.isTaiJi(dayStem, hourBranch)) {
                trueFlag = true;
            }
            if (trueFlag) {
                firstLevel.addUnique("太极");
            }
        }
        level = tagSettings.resolveLevel("天乙", isDetail);
        if (level > 0) {
            if (level == 1) {
                // The four 天乙 levels mirror getOfficialStars: levels 1 and 3 use the day stem
                // against all branches, and levels 2 and 4 add the year stem, giving eight checks.
                trueFlag = godRules.isTianYiGuiRen1(dayStem, yearBranch);
                trueFlag = godRules.isTianYiGuiRen1(dayStem, monthBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen1(dayStem, dayBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen1(dayStem, hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("天乙");
                }
            }
            if (level == 2) {
                trueFlag = godRules.isTianYiGuiRen1(dayStem, yearBranch);
                trueFlag = godRules.isTianYiGuiRen1(dayStem, monthBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen1(dayStem, dayBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen1(dayStem, hourBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen1(yearStem, yearBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen1(yearStem, monthBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen1(yearStem, dayBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen1(yearStem, hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("天乙");
                }
            }
            if (level == 3) {
                trueFlag = godRules.isTianYiGuiRen2(dayStem, yearBranch);
                trueFlag = godRules.isTianYiGuiRen2(dayStem, monthBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen2(dayStem, dayBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen2(dayStem, hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("天乙");
                }
            }
            if (level == 4) {
                trueFlag = godRules.isTianYiGuiRen2(dayStem, yearBranch);
                trueFlag = godRules.isTianYiGuiRen2(dayStem, monthBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen2(dayStem, dayBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen2(dayStem, hourBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen2(yearStem, yearBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen2(yearStem, monthBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen2(yearStem, dayBranch) | trueFlag;
                trueFlag = godRules.isTianYiGuiRen2(yearStem, hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("天乙");
                }
            }
        }
        if (tagSettings.resolveLevel("天厨", isDetail) > 0) {
            trueFlag = godRules.isTianChu(yearBranch);
            trueFlag = godRules.isTianChu(monthBranch) | trueFlag;
            trueFlag = godRules.isTianChu(dayBranch) | trueFlag;
            trueFlag = godRules.isTianChu(hourBranch) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("天厨");
            }
        }
        if (tagSettings.resolveLevel("福星", isDetail) > 0) {
            trueFlag = godRules.isFuXing(yearBranch);
            trueFlag = godRules.isFuXing(monthBranch) | trueFlag;
            trueFlag = godRules.isFuXing(dayBranch) | trueFlag;
            trueFlag = godRules.isFuXing(hourBranch) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("福星");
            }
        }
        if (tagSettings.resolveLevel("国印", isDetail) > 0) {
            // 国印 applies isGuoYinBranch to each of the four branches. That helper holds the same
            // stem-to-branch table that getOfficialStars writes inline.
            trueFlag = isGuoYinBranch(yearBranch);
            trueFlag = isGuoYinBranch(monthBranch) | trueFlag;
            trueFlag = isGuoYinBranch(dayBranch) | trueFlag;
            trueFlag = isGuoYinBranch(hourBranch) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("国印");
            }
        }
        if (tagSettings.resolveLevel("天医", isDetail) > 0) {
            trueFlag = godRules.isTianYiMedic(yearBranch);
            trueFlag = godRules.isTianYiMedic(monthBranch) | trueFlag;
            trueFlag = godRules.isTianYiMedic(dayBranch) | trueFlag;
            trueFlag = godRules.isTianYiMedic(hourBranch) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("天医");
            }
        }
        if (tagSettings.resolveLevel("月德", isDetail) > 0) {
            trueFlag = godRules.isYueDe(yearStem);
            trueFlag = godRules.isYueDe(monthStem) | trueFlag;
            trueFlag = godRules.isYueDe(dayStem) | trueFlag;
            trueFlag = godRules.isYueDe(hourStem) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("月德");
            }
        }
        if (tagSettings.resolveLevel("天德", isDetail) > 0) {
            trueFlag = godRules.isTianDe(yearStem, yearBranch);
            trueFlag = godRules.isTianDe(monthStem, monthBranch) | trueFlag;
            trueFlag = godRules.isTianDe(dayStem, dayBranch) | trueFlag;
            trueFlag = godRules.isTianDe(hourStem, hourBranch) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("天德");
            }
        }
        // 财神 and the later argument-free tests run without any column gate here, since this method
        // has no column to pin them to.
        if (tagSettings.resolveLevel("财神", isDetail) > 0 && godRules.isCaiShen()) {
            firstLevel.addUnique("财神");
        }
        level = tagSettings.resolveLevel("文昌", isDetail);
        if (level > 0) {
            if (level == 1) {
                String s = dayStem;
                trueFlag = godRules.isWenChang(s, yearBranch);
                trueFlag = godRules.isWenChang(s, monthBranch) | trueFlag;
                trueFlag = godRules.isWenChang(s, dayBranch) | trueFlag;
                trueFlag = godRules.isWenChang(s, hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("文昌");
                }
            }
            if (level == 2) {
                String s = dayStem;
                trueFlag = godRules.isWenChang(s, yearBranch);
                trueFlag = godRules.isWenChang(s, monthBranch) | trueFlag;
                trueFlag = godRules.isWenChang(s, dayBranch) | trueFlag;
                trueFlag = godRules.isWenChang(s, hourBranch) | trueFlag;
                trueFlag = godRules.isWenChang(yearStem, yearBranch) | trueFlag;
                trueFlag = godRules.isWenChang(yearStem, monthBranch) | trueFlag;
                trueFlag = godRules.isWenChang(yearStem, dayBranch) | trueFlag;
                trueFlag = godRules.isWenChang(yearStem, hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("文昌");
                }
            }
        }
        if (tagSettings.resolveLevel("天赦", isDetail) > 0 && godRules.isTianShe()) {
            firstLevel.addUnique("天赦");
        }
        level = tagSettings.resolveLevel("学堂", isDetail);
        if (level > 0) {
            if (level == 1) {
                trueFlag = godRules.isXueTang1(yearBranch);
                trueFlag = godRules.isXueTang1(monthBranch) | trueFlag;
                trueFlag = godRules.isXueTang1(dayBranch) | trueFlag;
                trueFlag = godRules.isXueTang1(hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("学堂");
                }
            }
            if (level == 2) {
                trueFlag = godRules.isXueTang2(yearBranch);
                trueFlag = godRules.isXueTang2(monthBranch) | trueFlag;
                trueFlag = godRules.isXueTang2(dayBranch) | trueFlag;
                trueFlag = godRules.isXueTang2(hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("学堂");
                }
            }
            if (level == 3) {
                trueFlag = godRules.isXueTang3(yearBranch);
                trueFlag = godRules.isXueTang3(monthBranch) | trueFlag;
                trueFlag = godRules.isXueTang3(dayBranch) | trueFlag;
                trueFlag = godRules.isXueTang3(hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("学堂");
                }
            }
            if (level == 4) {
                // Level 4 of 学堂 and levels 1, 2 and 4 of 词馆 take the stored whole pillars, the
                // same strings that getOfficialStars rebuilds from stem plus branch.
                trueFlag = godRules.isXueTang4(yearPillar);
                trueFlag = godRules.isXueTang4(monthPillar) | trueFlag;
                trueFlag = godRules.isXueTang4(dayPillar) | trueFlag;
                trueFlag = godRules.isXueTang4(hourPillar) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("学堂");
                }
            }
        }
        level = tagSettings.resolveLevel("词馆", isDetail);
        if (level > 0) {
            if (level == 1) {
                trueFlag = godRules.isCiGuan1(yearPillar);
                trueFlag = godRules.isCiGuan1(monthPillar) | trueFlag;
                trueFlag = godRules.isCiGuan1(dayPillar) | trueFlag;
                trueFlag = godRules.isCiGuan1(hourPillar) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("词馆");
                }
            }
            if (level == 2) {
                trueFlag = godRules.isCiGuan2(yearPillar);
                trueFlag = godRules.isCiGuan2(monthPillar) | trueFlag;
                trueFlag = godRules.isCiGuan2(dayPillar) | trueFlag;
                trueFlag = godRules.isCiGuan2(hourPillar) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("词馆");
                }
            }
            if (level == 3) {
                trueFlag = godRules.isCiGuan3(yearBranch);
                trueFlag = godRules.isCiGuan3(monthBranch) | trueFlag;
                trueFlag = godRules.isCiGuan3(dayBranch) | trueFlag;
                trueFlag = godRules.isCiGuan3(hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("词馆");
                }
            }
            if (level == 4) {
                trueFlag = godRules.isCiGuan4(yearPillar);
                trueFlag = godRules.isCiGuan4(monthPillar) | trueFlag;
                trueFlag = godRules.isCiGuan4(dayPillar) | trueFlag;
                trueFlag = godRules.isCiGuan4(hourPillar) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("词馆");
                }
            }
        }
        if (tagSettings.resolveLevel("金舆", isDetail) > 0) {
            trueFlag = godRules.isJinYu(yearBranch);
            trueFlag = godRules.isJinYu(monthBranch) | trueFlag;
            trueFlag = godRules.isJinYu(dayBranch) | trueFlag;
            trueFlag = godRules.isJinYu(hourBranch) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("金舆");
            }
        }
        if (tagSettings.resolveLevel("六秀", isDetail) > 0 && godRules.isLiuXiu()) {
            firstLevel.addUnique("六秀");
        }
        if (tagSettings.resolveLevel("进神", isDetail) > 0 && godRules.isJinShenProgress()) {
            firstLevel.addUnique("进神");
        }
        // 十灵 matches if either the day pillar or the hour pillar qualifies, the two pillars that
        // getOfficialStars checks in separate columns.
        if (tagSettings.resolveLevel("十灵", isDetail) > 0 && (godRules.isShiLing(dayPillar) || godRules.isShiLing(hourPillar))) {
            firstLevel.addUnique("十灵");
        }
        if (tagSettings.resolveLevel("日德", isDetail) > 0 && godRules.isRiDe()) {
            firstLevel.addUnique("日德");
        }
        if (tagSettings.resolveLevel("日贵", isDetail) > 0 && godRules.isRiGui()) {
            firstLevel.addUnique("日贵");
        }
        if (tagSettings.resolveLevel("夜贵", isDetail) > 0 && godRules.isYeGui()) {
            firstLevel.addUnique("夜贵");
        }
        level = tagSettings.resolveLevel("金神", isDetail);
        if (level > 0) {
            // 金神 level 1 checks the day and hour pillars only. Level 2 is the argument-free test.
            if (level == 1 && (godRules.isJinShenMetal1(dayPillar) || godRules.isJinShenMetal1(hourPillar))) {
                firstLevel.addUnique("金神");
            }
            if (level == 2 && godRules.isJinShenMetal2()) {
                firstLevel.addUnique("金神");
            }
        }
        level = tagSettings.resolveLevel("将星", isDetail);
        if (level > 0) {
            if (level == 1 && godRules.isJiangXing1()) {
                firstLevel.addUnique("将星");
            }
            if (level == 2) {
                // 将星 level 2 compares every branch, including each reference branch with itself,
                // against both the year and the day branch, eight tests in all. Unlike the column
                // version, no pairing is skipped.
                trueFlag = godRules.isJiangXing2(yearBranch, yearBranch) || godRules.isJiangXing2(dayBranch, yearBranch);
                if (godRules.isJiangXing2(yearBranch, monthBranch) || godRules.isJiangXing2(dayBranch, monthBranch)) {
                    trueFlag = true;
                }
                if (godRules.isJiangXing2(yearBranch, dayBranch) || godRules.isJiangXing2(dayBranch, dayBranch)) {
                    trueFlag = true;
                }
                if (godRules.isJiangXing2(yearBranch, hourBranch) || godRules.isJiangXing2(dayBranch, hourBranch)) {
                    trueFlag = true;
                }
                if (trueFlag) {
                    firstLevel.addUnique("将星");
                }
            }
        }
        if (tagSettings.resolveLevel("金匮", isDetail) > 0) {
            // 金匮, 天喜 and 红鸾 check the month, day and hour branches and skip the year branch.
            trueFlag = godRules.isJinKui(monthBranch);
            trueFlag = godRules.isJinKui(dayBranch) | trueFlag;
            trueFlag = godRules.isJinKui(hourBranch) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("金匮");
            }
        }
        level = tagSettings.resolveLevel("华盖", isDetail);
        if (level > 0) {
            if (level == 1 && godRules.isHuaGai1()) {
                firstLevel.addUnique("华盖");
            }
            if (level == 2) {
                // 华盖 level 2 makes six comparisons and, like the column version, never compares a
                // reference branch with itself.
                trueFlag = godRules.isHuaGai2(yearBranch, monthBranch);
                trueFlag = godRules.isHuaGai2(yearBranch, dayBranch) | trueFlag;
                trueFlag = godRules.isHuaGai2(yearBranch, hourBranch) | trueFlag;
                trueFlag = godRules.isHuaGai2(dayBranch, yearBranch) | trueFlag;
                trueFlag = godRules.isHuaGai2(dayBranch, monthBranch) | trueFlag;
                trueFlag = godRules.isHuaGai2(dayBranch, hourBranch) | trueFlag;
                if (trueFlag) {
                    firstLevel.addUnique("华盖");
                }
            }
        }
        level = tagSettings.resolveLevel("驿马", isDetail);
        if (level > 0) {
            if (level == 1 && godRules.isYiMa1()) {
                firstLevel.addUnique("驿马");
            }
            if (level == 2) {
                // 驿马 level 2 uses the same eight-comparison layout as 将星 level 2, self-pairs
                // included.
                trueFlag = godRules.isYiMa2(yearBranch, yearBranch) || godRules.isYiMa2(dayBranch, yearBranch);
                if (godRules.isYiMa2(yearBranch, monthBranch) || godRules.isYiMa2(dayBranch, monthBranch)) {
                    trueFlag = true;
                }
                if (godRules.isYiMa2(yearBranch, dayBranch) || godRules.isYiMa2(dayBranch, dayBranch)) {
                    trueFlag = true;
                }
                if (godRules.isYiMa2(yearBranch, hourBranch) || godRules.isYiMa2(dayBranch, hourBranch)) {
                    trueFlag = true;
                }
                if (trueFlag) {
                    firstLevel.addUnique("驿马");
                }
            }
        }
        if (tagSettings.resolveLevel("六畜", isDetail) > 0 && godRules.isLiuChu()) {
            firstLevel.addUnique("六畜");
        }
        if (tagSettings.resolveLevel("三奇", isDetail) > 0 && godRules.isSanQi()) {
            firstLevel.addUnique("三奇");
        }
        if (tagSettings.resolveLevel("六亲", isDetail) > 0 && godRules.isLiuQin()) {
            firstLevel.addUnique("六亲");
        }
        if (tagSettings.resolveLevel("旺夫", isDetail) > 0 && godRules.isWangFu()) {
            firstLevel.addUnique("旺夫");
        }
        if (tagSettings.resolveLevel("长生", isDetail) > 0 && godRules.isChangSheng()) {
            firstLevel.addUnique("长生");
        }
        if (tagSettings.resolveLevel("天财", isDetail) > 0) {
            // 天财 checks the year, month and hour stems but not the day stem.
            trueFlag = godRules.isTianCai(yearStem);
            trueFlag = godRules.isTianCai(monthStem) | trueFlag;
            trueFlag = godRules.isTianCai(hourStem) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("天财");
            }
        }
        if (tagSettings.resolveLevel("天喜", isDetail) > 0) {
            trueFlag = godRules.isTianXi(monthBranch);
            trueFlag = godRules.isTianXi(dayBranch) | trueFlag;
            trueFlag = godRules.isTianXi(hourBranch) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("天喜");
            }
        }
        if (tagSettings.resolveLevel("红鸾", isDetail) > 0) {
            trueFlag = godRules.isHongLuan(monthBranch);
            trueFlag = godRules.isHongLuan(dayBranch) | trueFlag;
            trueFlag = godRules.isHongLuan(hourBranch) | trueFlag;
            if (trueFlag) {
                firstLevel.addUnique("红鸾");
            }
        }
        // The list holds godRules-based tags only, in rule order, and getHourDetailedStarsText
        // joins it for display.
        return firstLevel.items;
    }

    /**
     * Returns true when the godRules year or day stem selects the given branch in the ten-row stem
     * table; year stem 辛 with branch 巳 is one match. Each row checks its stem and branch together,
     * so a stem that is present but paired with another branch does not block later rows. It reads
     * godRules, so it needs a successfully built instance.
     */
    private boolean isGuoYinBranch(String branch) {
        String y = godRules.yearStem;
        String d = godRules.dayStem;
        return ((y.equals("甲") || d.equals("甲")) && branch.equals("戌"))
                || ((y.equals("乙") || d.equals("乙")) && branch.equals("亥"))
                || ((y.equals("丙") || d.equals("丙")) && branch.equals("丑"))
                || ((y.equals("丁") || d.equals("丁")) && branch.equals("寅"))
                || ((y.equals("戊") || d.equals("戊")) && branch.equals("丑"))
                || ((y.equals("己") || d.equals("己")) && branch.equals("寅"))
                || ((y.equals("庚") || d.equals("庚")) && branch.equals("辰"))
                || ((y.equals("辛") || d.equals("辛")) && branch.equals("巳"))
                || ((y.equals("壬") || d.equals("壬")) && branch.equals("未"))
                || ((y.equals("癸") || d.equals("癸")) && branch.equals("申"));
    }

    /**
     * Joins the chart-wide godRules list from getHourDetailedStars into display text.
     */
    public String getHourDetailedStarsText(boolean isDetail) {
        return joinTags(getHourDetailedStars(isDetail));
    }
}
