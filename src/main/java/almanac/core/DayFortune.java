/*
 * Evaluates a chosen date for building or repair work. It takes four pillars (year, month, day and
 * hour stems and branches), a sitting mountain, a facing, a repair sector and up to two owners'
 * birth pillars, and turns them into lines of Chinese verdict text. Callers fill the public fields
 * first. extraInfo and timePillarInfo then read them and gather the findings of the smaller check
 * methods into SeparatedAppender instances, returning "" when nothing fires. Most checks are table
 * lookups written as chains of single-character string comparisons, and they share no state
 * besides the fields.
 */
package almanac.core;

import app.ui.listeners.GanZhiTables;
import app.dorrorel.listener.GanZhiTable;
import app.util.StringUtils;

/**
 * Every input is a public mutable field that starts as "" or false, and no method writes any of
 * them back, so each call reads whatever the caller last set. The many equals calls on fields rely
 * on the fields never being set to null.
 */
public class DayFortune
{
    /**
     * When set, the LunarMarriageRules hour checks are added at the end of timePillarInfo for both
     * owners.
     */
    public boolean marriageMode     = false;
    public String  yearStem          = "";
    public String  yearBranch        = "";
    public String  monthStem         = "";
    public String  monthBranch       = "";
    public String  dayStem           = "";
    public String  dayBranch         = "";
    public String  hourStem          = "";
    public String  hourBranch        = "";
    /**
     * Facing direction. timePillarInfo tests it for 贵人 only when it is a single character, and
     * pillarMountainInfo and sanHeShengNianMing compare it with the pillar branches.
     */
    public String  facing            = "";
    /**
     * Sitting mountain. Depending on the check, extraInfo compares it with stems, with branches,
     * or with the trigram names 乾, 坤, 艮, 巽, 坎, 离, 兑 and 震.
     */
    public String  mountain          = "";
    /**
     * Single branch that stands in for the mountain in the 坐山三煞 test when mountain is 乾, 坤, 艮 or
     * 巽. Any length other than one turns that test off.
     */
    public String  mountainBranch    = "";
    /**
     * Repair sector matched by monthBlessings, either as given or through
     * GanZhiTable.trigramToDirection. extraInfo skips the sector check while this is empty.
     */
    public String  monthOmen   = "";
    /**
     * First owner's pillar as text. The owner checks treat anything shorter than two characters as
     * no owner. The stem and branch are kept in their own fields below, and those are what the
     * comparisons use.
     */
    public String  nianMing1  = "";
    public String  nianMing1Stem    = "";
    public String  nianMing1Branch  = "";
    /**
     * Second owner's pillar, handled exactly like the first by every owner check.
     */
    public String  nianMing2 = "";
    public String  nianMing2Stem   = "";
    public String  nianMing2Branch = "";
    /**
     * Solar term name passed to StemBranchTable.hasEntry for the 贵人登天门 lookups. Left empty, those
     * lookups are skipped.
     */
    public String  solarTermName   = "";
    public boolean hasYinFlag         = false;
    public boolean hasYangFlag        = false;

    /**
     * 分析修方是否被大月建、小月建所占
     *
     * @return
     */
    public final String monthBlessings()
    {
        int i = 6;
        String z1 = "";
        // 大月建
        if (this.yearBranch.equals("子") || this.yearBranch.equals("午") || this.yearBranch.equals("卯") || this.yearBranch.equals("酉"))
        {
            // In 子午卯酉 years, the months 寅 through 丑 walk a nine-sector cycle 艮, 兑, 乾, 中, 巽, 震, 坤,
            // 坎, 离. 亥 is the tenth month, and 9 mod 9 = 0, so 亥, 子 and 丑 repeat the values of 寅, 卯
            // and 辰.
            if (this.monthBranch.equals("寅"))
            {
                z1 = "艮";
            }
            if (this.monthBranch.equals("卯"))
            {
                z1 = "兑";
            }
            if (this.monthBranch.equals("辰"))
            {
                z1 = "乾";
            }
            if (this.monthBranch.equals("巳"))
            {
                z1 = "中";
            }
            if (this.monthBranch.equals("午"))
            {
                z1 = "巽";
            }
            if (this.monthBranch.equals("未"))
            {
                z1 = "震";
            }
            if (this.monthBranch.equals("申"))
            {
                z1 = "坤";
            }
            if (this.monthBranch.equals("酉"))
            {
                z1 = "坎";
            }
            if (this.monthBranch.equals("戌"))
            {
                z1 = "离";
            }
            if (this.monthBranch.equals("亥"))
            {
                z1 = "艮";
            }
            if (this.monthBranch.equals("子"))
            {
                z1 = "兑";
            }
            if (this.monthBranch.equals("丑"))
            {
                z1 = "乾";
            }
        }
        // 寅申巳亥 years use the same nine-sector cycle but start it at 坤, six places further along.
        // So 寅 gives 坤, 巳 gives 艮, and 亥 comes back to 坤.
        if (this.yearBranch.equals("寅") || this.yearBranch.equals("申") || this.yearBranch.equals("巳") || this.yearBranch.equals("亥"))
        {
            if (this.monthBranch.equals("寅"))
            {
                z1 = "坤";
            }
            if (this.monthBranch.equals("卯"))
            {
                z1 = "坎";
            }
            if (this.monthBranch.equals("辰"))
            {
                z1 = "离";
            }
            if (this.monthBranch.equals("巳"))
            {
                z1 = "艮";
            }
            if (this.monthBranch.equals("午"))
            {
                z1 = "兑";
            }
            if (this.monthBranch.equals("未"))
            {
                z1 = "乾";
            }
            if (this.monthBranch.equals("申"))
            {
                z1 = "中";
            }
            if (this.monthBranch.equals("酉"))
            {
                z1 = "巽";
            }
            if (this.monthBranch.equals("戌"))
            {
                z1 = "震";
            }
            if (this.monthBranch.equals("亥"))
            {
                z1 = "坤";
            }
            if (this.monthBranch.equals("子"))
            {
                z1 = "坎";
            }
            if (this.monthBranch.equals("丑"))
            {
                z1 = "离";
            }
        }
        // 辰戌丑未 years start the same cycle at 中, three places along from 艮. The three groups
        // together cover all twelve year branches.
        if (this.yearBranch.equals("辰") || this.yearBranch.equals("戌") || this.yearBranch.equals("丑") || this.yearBranch.equals("未"))
        {
            if (this.monthBranch.equals("寅"))
            {
                z1 = "中";
            }
            if (this.monthBranch.equals("卯"))
            {
                z1 = "巽";
            }
            if (this.monthBranch.equals("辰"))
            {
                z1 = "震";
            }
            if (this.monthBranch.equals("巳"))
            {
                z1 = "坤";
            }
            if (this.monthBranch.equals("午"))
            {
                z1 = "坎";
            }
            if (this.monthBranch.equals("未"))
            {
                z1 = "离";
            }
            if (this.monthBranch.equals("申"))
            {
                z1 = "艮";
            }
            if (this.monthBranch.equals("酉"))
            {
                z1 = "兑";
            }
            if (this.monthBranch.equals("戌"))
            {
                z1 = "乾";
            }
            if (this.monthBranch.equals("亥"))
            {
                z1 = "中";
            }
            if (this.monthBranch.equals("子"))
            {
                z1 = "巽";
            }
            if (this.monthBranch.equals("丑"))
            {
                z1 = "震";
            }
        }
        // An empty z1 means the year branch fell in none of the three groups, so no 大月建 is
        // reported. A match counts either on monthOmen as given or on its trigramToDirection
        // form, so callers may pass either form.
        boolean X = (z1.length() >= 1 && (z1.equals(this.monthOmen) || z1.equals(GanZhiTable.trigramToDirection(this.monthOmen))));
        // Holds the 大月建 phrase so the 小月建 step can return both phrases together when both match.
        String result = "";
        if (X)
        {
            if (i < 1)
            {
                result = "";
            }
            else if (result.length() > 0)
            {
                result = StringUtils.join(result, "，", "大月建占修方");
            }
            else
            {
                result = "大月建占修方";
            }
        }
        // 小月建
        i = 6;
        // 小月建 splits years in two. 子寅辰午申戌 use the cycle 中, 乾, 兑, 艮, 离, 坎, 坤, 震, 巽. Every other
        // year branch, including an empty one, falls into the else branch, which uses the same
        // cycle started at 离.
        String g18 = "";
        if (this.yearBranch.equals("子") || this.yearBranch.equals("寅") || this.yearBranch.equals("辰") || this.yearBranch.equals("午") || this.yearBranch.equals("申") || this.yearBranch.equals("戌"))
        {
            if (this.monthBranch.equals("寅"))
            {
                g18 = "中";
            }
            if (this.monthBranch.equals("卯"))
            {
                g18 = "乾";
            }
            if (this.monthBranch.equals("辰"))
            {
                g18 = "兑";
            }
            if (this.monthBranch.equals("巳"))
            {
                g18 = "艮";
            }
            if (this.monthBranch.equals("午"))
            {
                g18 = "离";
            }
            if (this.monthBranch.equals("未"))
            {
                g18 = "坎";
            }
            if (this.monthBranch.equals("申"))
            {
                g18 = "坤";
            }
            if (this.monthBranch.equals("酉"))
            {
                g18 = "震";
            }
            if (this.monthBranch.equals("戌"))
            {
                g18 = "巽";
            }
            if (this.monthBranch.equals("亥"))
            {
                g18 = "中";
            }
            if (this.monthBranch.equals("子"))
            {
                g18 = "乾";
            }
            if (this.monthBranch.equals("丑"))
            {
                g18 = "兑";
            }
        }
        else
        {
            if (this.monthBranch.equals("寅"))
            {
                g18 = "离";
            }
            if (this.monthBranch.equals("卯"))
            {
                g18 = "坎";
            }
            if (this.monthBranch.equals("辰"))
            {
                g18 = "坤";
            }
            if (this.monthBranch.equals("巳"))
            {
                g18 = "震";
            }
            if (this.monthBranch.equals("午"))
            {
                g18 = "巽";
            }
            if (this.monthBranch.equals("未"))
            {
                g18 = "中";
            }
            if (this.monthBranch.equals("申"))
            {
                g18 = "乾";
            }
            if (this.monthBranch.equals("酉"))
            {
                g18 = "兑";
            }
            if (this.monthBranch.equals("戌"))
            {
                g18 = "艮";
            }
            if (this.monthBranch.equals("亥"))
            {
                g18 = "离";
            }
            if (this.monthBranch.equals("子"))
            {
                g18 = "坎";
            }
            if (this.monthBranch.equals("丑"))
            {
                g18 = "坤";
            }
        }
        // g18 is empty only when the month branch is none of the twelve. In that case the 大月建
        // result is returned unchanged.
        if (g18.length() >= 1)
        {
            // Matching accepts the same two forms of monthOmen as the 大月建 test above.
            boolean z2 = (g18.equals(this.monthOmen) || g18.equals(GanZhiTable.trigramToDirection(this.monthOmen)));
            if (z2)
            {
                String s2 = "小月建占修方";
                if (i < 1)
                {
                    ;
                }
                else if (result.length() > 0)
                {
                    s2 = StringUtils.join(result, "，", s2);
                }
                // A 小月建 match returns here. When 大月建 also matched, both phrases and a full-width
                // comma go to StringUtils.join, with the 大月建 phrase first.
                return s2;
            }
        }
        return result;
    }

    /**
     * 日课天干争克：两个天干同见于四柱，并克指定天干
     *
     * @param up
     * @param down
     * @return
     */
    public final String nianMingStemInfo(String up, String down)
    {
        // Each rule needs both stems of a pair somewhere in the four pillars, and up must equal
        // one of the two stems that pair controls. For example, 丙 and 丁 present with up 庚 appends
        // 日课天干争克 + down + (丙丁克庚). Each stem appears as up in one rule only, so at most one entry
        // is made. A branch or trigram as up, which extraInfo may pass for the mountain or facing,
        // matches no rule.
        SeparatedAppender sb = new SeparatedAppender();
        if (containStem("丙") && containStem("丁"))
        {
            if (up.equals("庚"))
            {
                sb.append("日课天干争克" + down + "(丙丁克庚)");
            }
            if (up.equals("辛"))
            {
                sb.append("日课天干争克" + down + "(丙丁克辛)");
            }
        }
        if (containStem("戊") && containStem("己"))
        {
            if (up.equals("壬"))
            {
                sb.append("日课天干争克" + down + "(戊己克壬)");
            }
            if (up.equals("癸"))
            {
                sb.append("日课天干争克" + down + "(戊己克癸)");
            }
        }
        if (containStem("庚") && containStem("辛"))
        {
            if (up.equals("甲"))
            {
                sb.append("日课天干争克" + down + "(庚辛克甲)");
            }
            if (up.equals("乙"))
            {
                sb.append("日课天干争克" + down + "(庚辛克乙)");
            }
        }
        if (containStem("壬") && containStem("癸"))
        {
            if (up.equals("丙"))
            {
                sb.append("日课天干争克" + down + "(壬癸克丙)");
            }
            if (up.equals("丁"))
            {
                sb.append("日课天干争克" + down + "(壬癸克丁)");
            }
        }
        if (containStem("甲") && containStem("乙"))
        {
            if (up.equals("戊"))
            {
                sb.append("日课天干争克" + down + "(甲乙克戊)");
            }
            if (up.equals("己"))
            {
                sb.append("日课天干争克" + down + "(甲乙克己)");
            }
        }
        return sb.text;
    }

    /**
     * 检测本命三煞
     *
     * @return
     */
    public final String nianMingXing(String key, String targetB)
    {
        // Java binds && before ||, so each line reads as: owner branch in a triad AND the pillars
        // hold that triad's listed branch. For example, owner 子 (triad 申子辰) with 未 in any pillar
        // returns key followed by 命本命三煞. An owner branch outside the twelve gives "".
        if ((targetB.equals("申") || targetB.equals("子") || targetB.equals("辰")) && hasBranchInPillars("未")
                || (targetB.equals("寅") || targetB.equals("午") || targetB.equals("戌")) && hasBranchInPillars("丑")
                || (targetB.equals("亥") || targetB.equals("卯") || targetB.equals("未")) && hasBranchInPillars("戌")
                || (targetB.equals("巳") || targetB.equals("酉") || targetB.equals("丑")) && hasBranchInPillars("辰"))
        {
            return StringUtils.concat(key, "命本命三煞");
        }
        else
        {
            return "";
        }
    }

    /**
     * 检测年命回头贡煞
     *
     * @param key
     * @param targetB
     * @return String
     */
    public final String nianMingHai(String key, String targetB)
    {
        // This is the reverse of nianMingXing: the owner branch is the tomb branch 未, 戌, 丑 or
        // 辰, and the pillars must hold the whole matching triad, e.g. 未 needs 申, 子 and 辰 all
        // present.
        if ((targetB.equals("未") && hasBranchInPillars("申") && hasBranchInPillars("子") && hasBranchInPillars("辰"))
                || (targetB.equals("戌") && hasBranchInPillars("亥") && hasBranchInPillars("卯") && hasBranchInPillars("未"))
                || (targetB.equals("丑") && hasBranchInPillars("寅") && hasBranchInPillars("午") && hasBranchInPillars("戌"))
                || (targetB.equals("辰") && hasBranchInPillars("巳") && hasBranchInPillars("酉") && hasBranchInPillars("丑")))
        {
            return StringUtils.join("年命", key, "回头贡煞");
        }
        else
        {
            return "";
        }
    }

    /**
     * Builds the hour-pillar report as newline-separated entries in a fixed order. The order is:
     * the BranchRelation line, one block of 贵人 findings, 杀师时, then the pillar* checks with gflag
     * 4, then the marriage checks. The helper tables are created locally on each call, and every
     * input comes from the fields.
     */
    public String timePillarInfo()
    {
        final SeparatedAppender sb = new SeparatedAppender("\n");
        {
            // The first line comes from BranchRelation, given the month and day branches.
            sb.append(new BranchRelation().describe(this.monthBranch, this.dayBranch));
        }

        {
            // The 贵人 findings collect in their own newline appender and then enter sb as a single
            // entry, so they stay together in the output.
            StemBranchTable bt = new StemBranchTable();
            SeparatedAppender tmp4 = new SeparatedAppender("\n");
            // 天乙贵人 is looked up in StemBranchTable as a pair of stem and hour branch, first for
            // the day stem.
            if (bt.isGuiRen(this.dayStem, this.hourBranch))
            {
                tmp4.append("日课天乙贵人");
            }
            // An owner stem is tested only when it is exactly one character, so an owner whose
            // stem field is still "" adds nothing.
            if (this.nianMing1Stem.length() == 1 && bt.isGuiRen(this.nianMing1Stem, this.hourBranch))
            {
                tmp4.append(StringUtils.newBuilder("年命").append(this.nianMing1).append("天乙贵人").toString());
            }
            if (this.nianMing2Stem.length() == 1 && bt.isGuiRen(this.nianMing2Stem, this.hourBranch))
            {
                tmp4.append(StringUtils.newBuilder("年命").append(this.nianMing2).append("天乙贵人").toString());
            }
            // 贵人登天门 needs a solar term. When none is set, all three lookups for the day stem and
            // both owner stems are skipped.
            if (this.solarTermName.length() > 0)
            {
                if (bt.hasEntry(this.solarTermName, this.dayStem, this.hourBranch))
                {
                    tmp4.append("日课贵人登天门");
                }
                if (bt.hasEntry(this.solarTermName, this.nianMing1Stem, this.hourBranch))
                {
                    tmp4.append(StringUtils.newBuilder("年命").append(this.nianMing1).append("贵人登天门").toString());
                }
                if (bt.hasEntry(this.solarTermName, this.nianMing2Stem, this.hourBranch))
                {
                    tmp4.append(StringUtils.newBuilder("年命").append(this.nianMing2).append("贵人登天门").toString());
                }
            }
            {
                // The facing is checked with the same isGuiRen call as the stems, but only when it
                // is a single character.
                if (this.facing.length() == 1 && bt.isGuiRen(this.facing, this.hourBranch))
                {
                    tmp4.append(new StringBuilder().append(this.facing).append("向天乙贵人").toString());
                }
                // An empty block contributes "" instead of the appender's own text.
                String tmp7 = tmp4.count > 0 ? tmp4.text : "";
                sb.append(tmp7);
            }
        }

        // The day branch is paired with the hour branch in the isShaShiShi table.
        sb.append((isShaShiShi(this.dayBranch, this.hourBranch)) ? "杀师时" : "");
        {
            // gflag 4 makes each pillar* method compare against the hour stem or branch. The
            // checks run in this order: clash with the mountain, generating the facing, generating
            // the mountain, and then for each owner generating, clashing with and controlling. The
            // owner checks give "" when that owner's pillar text is shorter than two characters.
            String tmp91 = pillarShenSha(4);
            sb.append(tmp91);
            String tmp92 = pillarMountainInfo(4);
            sb.append(tmp92);
            String tmp93 = pillarJianShanInfo(4);
            sb.append(tmp93);
            String tmp94 = pillarNianMingInfo(4, this.nianMing1, this.nianMing1Branch);
            sb.append(tmp94);
            String tmp95 = pillarNianMingInfo(4, this.nianMing2, this.nianMing2Branch);
            sb.append(tmp95);
            String tmp96 = pillarNianMingBranchInfo(4, this.nianMing1, this.nianMing1Branch);
            sb.append(tmp96);
            String tmp97 = pillarNianMingBranchInfo(4, this.nianMing2, this.nianMing2Branch);
            sb.append(tmp97);
            String tmp98 = pillarNianMingStemInfo(4, this.nianMing1, this.nianMing1Stem);
            sb.append(tmp98);
            String tmp99 = pillarNianMingStemInfo(4, this.nianMing2, this.nianMing2Stem);
            sb.append(tmp99);
            // The 埋儿时 check through LunarMarriageRules runs only when marriageMode is set.
            if (this.marriageMode)
            {
                LunarMarriageRules mr = new LunarMarriageRules();
                String findHeavenly = mr.hourBranchInfo(this.nianMing1, this.nianMing1Branch, this.hourBranch);
                sb.append(findHeavenly);
                String findHeavenly2 = mr.hourBranchInfo(this.nianMing2, this.nianMing2Branch, this.hourBranch);
                sb.append(findHeavenly2);
            }
        }
        return sb.text;
    }

    /**
     * 检测年命墓门煞
     *
     * @param key
     * @param triadBranch
     * @return
     */
    public final String nianMingMu(String key, String triadBranch)
    {
        // The stem must be one of the ten in GanZhiTables.stems. triadBranch then maps it to its
        // 墓门 branch, which must appear in the pillars together with the branch opposite it.
        // Finally some pillar stem must control it per isStemCombination. Example: 甲 maps to 未,
        // whose opposite is 丑, so pillars holding both 未 and 丑 plus any 庚 stem return a message
        // built from 年命, key and 墓门煞.
        if (this.isStemInTable(triadBranch))
        {
            String triad = this.triadBranch(triadBranch);
            if (this.hasBranchInPillars(triad))
            {
                String opposite = this.sixHarmonyBranch(triad);
                if (this.hasBranchInPillars(opposite))
                {
                    // The owner stem is passed first and each pillar stem second, so the question
                    // asked is whether a pillar stem controls the owner stem.
                    boolean f = (this.isStemCombination(triadBranch, this.yearStem) || this.isStemCombination(triadBranch, this.monthStem) || this.isStemCombination(triadBranch, this.dayStem)
                            || this.isStemCombination(triadBranch, this.hourStem));
                    if (f)
                    {
                        return StringUtils.join("年命", key, "墓门煞");
                    }
                }
            }
        }
        return "";
    }

    /**
     * 汇总坐山、立向与日课相关的神煞
     *
     * @return
     */
    public String extraInfo()
    {
        // Without the year, month and day pillars nothing is checked. The hour pillar is not
        // required here; an empty hour stem or branch is simply compared like any other value.
        boolean x = (yearStem.length() >= 1 && yearBranch.length() >= 1 && monthStem.length() >= 1 && monthBranch.length() >= 1 && dayStem.length() >= 1 && dayBranch.length() >= 1);
        if (!x)
        {
            return "";
        }
        SeparatedAppender sb = new SeparatedAppender("\n");
        {
            // Every mountain and facing check needs both of them set. Otherwise only the
            // repair-sector check further down can add a line.
            x = (this.facing.length() >= 1 && this.mountain.length() >= 1);
            if (x)
            {
                String tmp8;
                {
                    // 坐山岁破 and 坐山月破 mean the year or month branch clashes with the mountain, as
                    // judged by GanZhiTables.isBranchClash.
                    boolean youyue = GanZhiTables.isBranchClash(this.yearBranch, this.mountain);
                    if (youyue)
                    {
                        tmp8 = "坐山岁破";
                    }
                    else
                    {
                        tmp8 = "";
                    }
                }

                String a8;
                {
                    boolean f8 = GanZhiTables.isBranchClash(this.monthBranch, this.mountain);
                    if (f8)
                    {
                        a8 = "坐山月破";
                    }
                    else
                    {
                        a8 = "";
                    }
                }

                // The stem-conflict rules of nianMingStemInfo run once for the mountain and once
                // for the facing, labelled with 山 and 向 respectively.
                String a15 = nianMingStemInfo(this.mountain, this.mountain + "山");
                String a16 = nianMingStemInfo(this.facing, this.facing + "向");

                {
                    String up = this.mountain;
                    String down = StringUtils.concat(new StringBuilder(), this.mountain, "山");

                    String tmp17 = "";

                    // 地支争克 follows the nianMingStemInfo pattern with branch pairs. For example, 寅
                    // and 卯 both in the pillars conflict with a mountain of 辰, 戌, 丑 or 未. The last
                    // rule is looser and needs only one of 辰/戌 and one of 丑/未. Each mountain value
                    // fits at most one rule, so at most one entry is made.
                    SeparatedAppender tmp18 = new SeparatedAppender();
                    if (this.hasBranchInPillars("寅") && this.hasBranchInPillars("卯"))
                    {
                        if (up.equals("辰") || up.equals("戌") || up.equals("丑") || up.equals("未"))
                        {
                            tmp18.append("日课地支争克" + down);
                        }
                    }
                    if (this.hasBranchInPillars("巳") && this.hasBranchInPillars("午"))
                    {
                        if (up.equals("申") || up.equals("酉"))
                        {
                            tmp18.append("日课地支争克" + down);
                        }
                    }
                    if (this.hasBranchInPillars("申") && this.hasBranchInPillars("酉"))
                    {
                        if (up.equals("寅") || up.equals("卯"))
                        {
                            tmp18.append("日课地支争克" + down);
                        }
                    }
                    if (this.hasBranchInPillars("亥") && this.hasBranchInPillars("子"))
                    {
                        if (up.equals("巳") || up.equals("午"))
                        {
                            tmp18.append("日课地支争克" + down);
                        }
                    }
                    if ((this.hasBranchInPillars("辰") || this.hasBranchInPillars("戌")) && (this.hasBranchInPillars("丑") || this.hasBranchInPillars("未")))
                    {
                        if (up.equals("子") || up.equals("亥"))
                        {
                            tmp18.append("日课地支争克" + down);
                        }
                    }
                    tmp17 = tmp18.text;
                    if (tmp17.length() > 0)
                    {
                        // The 地耀 prefix is added only when a conflict was found, so an empty
                        // result stays empty.
                        tmp17 = StringUtils.concat("地耀 ", tmp17);
                    }

                    boolean g5;
                    {
                        boolean tmp62;
                        // Stems and branches go straight to isThreeGroupPair. The other trigrams
                        // 坎, 离, 兑 and 震 also take this branch but match no group in
                        // isThreeGroupPair, so they yield false.
                        if (!this.mountain.equals("乾") && !this.mountain.equals("坤") && !this.mountain.equals("艮") && !this.mountain.equals("巽"))
                        {
                            // Example: mountain 子 is in the 壬癸亥子丑 group, so any 寅, 午 or 戌 among
                            // the four pillar branches sets 坐山三煞. The hour branch is tested
                            // separately but with the same effect.
                            tmp62 = (this.isThreeGroupPair(this.mountain, this.yearBranch) || this.isThreeGroupPair(this.mountain, this.monthBranch) || this.isThreeGroupPair(this.mountain, this.dayBranch));
                            if (this.isThreeGroupPair(this.mountain, this.hourBranch))
                            {
                                tmp62 = true;
                            }
                        }
                        else if (this.mountainBranch.length() != 1)
                        {
                            tmp62 = false;
                        }
                        else
                        {
                            // 四维卦山改用其对应的地支判断
                            tmp62 = (this.isThreeGroupPair(this.mountainBranch, this.yearBranch) || this.isThreeGroupPair(this.mountainBranch, this.monthBranch) || this.isThreeGroupPair(this.mountainBranch, this.dayBranch));
                            if (this.isThreeGroupPair(this.mountainBranch, this.hourBranch))
                            {
                                tmp62 = true;
                            }
                        }
                        g5 = tmp62;
                    }

                    String a17 = (g5) ? "坐山三煞" : "";

                    // The conditional operator binds looser than ||. The whole first block
                    // therefore decides 阴府, and only when it fails is the second block tried for
                    // 旁阴府. A mountain that satisfies both, such as 壬 with a 丁 stem present,
                    // reports 阴府.
                    String g9 = ((this.mountain.equals("艮") || this.mountain.equals("巽")) && (this.containStem("甲") || this.containStem("己")))

                            || ((this.mountain.equals("乾") || this.mountain.equals("庚") || this.mountain.equals("酉") || this.mountain.equals("辛"))
                            && (this.containStem("乙") || this.containStem("庚")))

                            || ((this.mountain.equals("坤") || this.mountain.equals("子") || this.mountain.equals("癸"))
                            && (this.containStem("丙") || this.containStem("辛")))

                            || (this.mountain.equals("壬") && (this.containStem("丁") || this.containStem("壬") || this.containStem("乙") || this.containStem("庚")))

                            || ((this.mountain.equals("丙") || this.mountain.equals("午") || this.mountain.equals("丁") || this.mountain.equals("乾"))
                            && (this.containStem("丁") || this.containStem("壬")))

                            || ((this.mountain.equals("甲") || this.mountain.equals("卯") || this.mountain.equals("乙") || this.mountain.equals("坤"))
                            && (this.containStem("戊") || this.containStem("癸"))) ? "阴府"

                            : ((this.mountain.equals("壬") || this.mountain.equals("寅") || this.mountain.equals("午") || this.mountain.equals("戌")) && (this.containStem("丁") || this.containStem("壬")))

                            || ((this.mountain.equals("丙") || this.mountain.equals("辛")) && (this.containStem("甲") || this.containStem("己")))

                            || ((this.mountain.equals("甲") || this.mountain.equals("丁") || this.mountain.equals("巳") || this.mountain.equals("酉") || this.mountain.equals("丑")) && (this.containStem("乙") || this.containStem("庚")))

                            || ((this.mountain.equals("申") || this.mountain.equals("子") || this.mountain.equals("辰") || this.mountain.equals("癸") || this.mountain.equals("乙")) && (this.containStem("丙") || this.containStem("辛")))

                            || ((this.mountain.equals("亥") || this.mountain.equals("卯") || this.mountain.equals("未") || this.mountain.equals("庚")) && (this.containStem("戊") || this.containStem("癸"))) ? "旁阴府" : "";

                    boolean f9;
                    {
                        // This is the same 墓门 test as nianMingMu, applied to the mountain. It can
                        // fire only when the mountain is one of the ten stems.
                        if (this.isStemInTable(this.mountain))
                        {
                            String triad = this.triadBranch(this.mountain);
                            if (this.hasBranchInPillars(triad))
                            {
                                String opposite = this.sixHarmonyBranch(triad);
                                if (this.hasBranchInPillars(opposite))
                                {
                                    boolean b1 = (this.isStemCombination(this.mountain, this.yearStem) || this.isStemCombination(this.mountain, this.monthStem) || this.isStemCombination(this.mountain, this.dayStem)
                                            || this.isStemCombination(this.mountain, this.hourStem));
                                    f9 = b1;
                                }
                                else
                                {
                                    f9 = false;
                                }
                            }
                            else
                            {
                                f9 = false;
                            }
                        }
                        else
                        {
                            f9 = false;
                        }
                    }

                    String tmp91 = (f9) ? "坐山墓门煞" : "";

                    // 日课墓门煞 tests each pillar against itself. The 墓门 branch of its stem must be
                    // that pillar's own branch, the opposite branch must appear somewhere in the
                    // pillars, and one of the other three stems must control it. Example: day
                    // pillar 丙戌 with a 辰 branch elsewhere and a 壬 stem. Later pillars are skipped
                    // once one pillar matches.
                    boolean tmp10;
                    {
                        boolean x10 = false;

                        String t11 = this.triadBranch(this.yearStem);
                        if (t11.equals(this.yearBranch))
                        {
                            String t12 = this.sixHarmonyBranch(t11); // 对冲
                            if (this.hasBranchInPillars(t12))
                            {
                                if (this.isStemCombination(this.yearStem, this.monthStem) || this.isStemCombination(this.yearStem, this.dayStem) || this.isStemCombination(this.yearStem, this.hourStem))
                                {
                                    x10 = true;
                                }
                            }
                        }
                        if (!x10)
                        {
                            String t21 = this.triadBranch(this.monthStem);
                            if (t21.equals(this.monthBranch))
                            {
                                String t22 = this.sixHarmonyBranch(t21); // 对冲
                                if (this.hasBranchInPillars(t22))
                                {
                                    if (this.isStemCombination(this.monthStem, this.yearStem) || this.isStemCombination(this.monthStem, this.dayStem) || this.isStemCombination(this.monthStem, this.hourStem))
                                    {
                                        x10 = true;
                                    }
                                }
                            }
                        }
                        if (!x10)
                        {
                            String t31 = this.triadBranch(this.dayStem);
                            if (t31.equals(this.dayBranch))
                            {
                                String t32 = this.sixHarmonyBranch(t31); // 对冲
                                if (this.hasBranchInPillars(t32))
                                {
                                    if (this.isStemCombination(this.dayStem, this.yearStem) || this.isStemCombination(this.dayStem, this.monthStem) || this.isStemCombination(this.dayStem, this.hourStem))
                                    {
                                        x10 = true;
                                    }
                                }
                            }
                        }
                        if (!x10)
                        {
                            String t31 = this.triadBranch(this.hourStem);
                            if (t31.equals(this.hourBranch))
                            {
                                String t32 = this.sixHarmonyBranch(t31); // 对冲
                                if (this.hasBranchInPillars(t32))
                                {
                                    if (this.isStemCombination(this.hourStem, this.yearStem) || this.isStemCombination(this.hourStem, this.monthStem) || this.isStemCombination(this.hourStem, this.dayStem))
                                    {
                                        x10 = true;
                                    }
                                }
                            }
                        }
                        tmp10 = x10;
                    }
                    String a10;
                    if (tmp10)
                    {
                        // Both 墓门 findings share one entry, with the mountain finding first and
                        // the two phrases joined by a full-width comma.
                        a10 = (tmp91.length() > 0) ? StringUtils.join(tmp91, "，", "日课墓门煞") : "日课墓门煞";
                    }
                    else
                    {
                        a10 = tmp91;
                    }
                    // 弓箭煞 needs both branches of an opposing pair in the pillars. For example,
                    // mountain 甲 or 庚 needs both 卯 and 酉.
                    String g12 = ((this.mountain.equals("甲") || this.mountain.equals("庚")) && (this.hasBranchInPillars("卯") && this.hasBranchInPillars("酉")))

                            || ((this.mountain.equals("乙") || this.mountain.equals("辛")) && (this.hasBranchInPillars("辰") && this.hasBranchInPillars("戌")))

                            || ((this.mountain.equals("丁") || this.mountain.equals("癸")) && (this.hasBranchInPillars("丑") && this.hasBranchInPillars("未")))

                            || ((this.mountain.equals("丙") || this.mountain.equals("壬")) && (this.hasBranchInPillars("子") && this.hasBranchInPillars("午"))) ? "坐山弓箭煞" : "";
                    String k1 = this.mountain;
                    // The day pillar is compared as the two-character string stem + branch. So
                    // mountain 乾 on a 壬午 day gives 乾山 八山黄泉, and 坎 is the one trigram with two
                    // matching days, 戊辰 and 戊戌.
                    String dayPillar = this.dayStem + this.dayBranch;
                    String g14 = (k1.equals("乾") && dayPillar.equals("壬午"))
                            || (k1.equals("坤") && dayPillar.equals("乙卯"))
                            || (k1.equals("巽") && dayPillar.equals("辛酉"))
                            || (k1.equals("艮") && dayPillar.equals("丙寅"))
                            || (k1.equals("坎") && (dayPillar.equals("戊辰") || dayPillar.equals("戊戌")))
                            || (k1.equals("离") && dayPillar.equals("己亥"))
                            || (k1.equals("兑") && dayPillar.equals("丁巳"))
                            || (k1.equals("震") && dayPillar.equals("庚申")) ? StringUtils.concat(new StringBuilder(), this.mountain, "山 八山黄泉") : "";
                    // 戊己都天 maps the year stem to a pair of branches, for example 甲 or 己 to 辰巳. It
                    // reports when the mountain is either branch, so mountain 巳 in a 甲 year gives
                    // 巳山戊己都天. A year stem outside the ten leaves tmp13 empty, and no line is made.
                    String tmp13 = "";
                    String k2 = this.yearStem;
                    if (k2.equals("甲") || k2.equals("己"))
                    {
                        tmp13 = "辰巳";
                    }

                    if (k2.equals("乙") || k2.equals("庚"))
                    {
                        tmp13 = "寅卯";
                    }

                    if (k2.equals("丙") || k2.equals("辛"))
                    {
                        tmp13 = "戌亥";
                    }

                    if (k2.equals("丁") || k2.equals("壬"))
                    {
                        tmp13 = "申酉";
                    }

                    if (k2.equals("戊") || k2.equals("癸"))
                    {
                        tmp13 = "午未";
                    }
                    String g13;
                    // The pair string has two characters only when a year stem matched, and each
                    // branch character is compared on its own.
                    if (tmp13.length() == 2)
                    {
                        String first = tmp13.substring(0, 1);
                        String second = tmp13.substring(1, 2);
                        if (first.equals(this.mountain) || second.equals(this.mountain))
                        {
                            g13 = StringUtils.concat(new StringBuilder(), this.mountain, "山戊己都天");
                        }
                        else
                        {
                            g13 = "";
                        }
                    }
                    else
                    {
                        g13 = "";
                    }
                    // sanHeShengNianMing is reused for the facing and the mountain. Facing 寅 with
                    // 申, 子 and 辰 all in the pillars gives 日课三合生寅向(申子辰).
                    String a3 = sanHeShengNianMing(this.facing);
                    String tmp14 = "";
                    if (a3.length() > 0)
                    {
                        tmp14 = StringUtils.newBuilder("日课三合生").append(this.facing).append("向(").append(a3).append(")").toString();
                    }
                    String a4 = sanHeShengNianMing(this.mountain);
                    String tmp15 = "";
                    if (a4.length() > 0)
                    {
                        tmp15 = StringUtils.newBuilder("日课三合生").append(this.mountain).append("山(").append(a4).append(")").toString();
                    }
                    // The order of these appends is the order of the report lines, starting with
                    // 岁破 and 月破 and ending with the two 三合生 findings.
                    sb.append(tmp8);
                    sb.append(a8);
                    sb.append(a15);
                    sb.append(a16);
                    sb.append(tmp17);
                    sb.append(a17);
                    sb.append(g9);
                    sb.append(a10);
                    sb.append(g12);
                    sb.append(g14);
                    sb.append(g13);
                    sb.append(tmp14);
                    sb.append(tmp15);
                }
            }
        }
        // 修方的大月建、小月建
        {
            // The repair-sector check runs even when the mountain or facing is missing, as long as
            // the year, month and day pillars are set.
            x = (this.monthOmen.length() >= 1);
            if (x)
            {
                String tmp2 = monthBlessings();
                sb.append(tmp2);
            }
        }
        // An appender with no entries yields "" instead of its own text.
        if (sb.count > 0)
        {
            String tmp29 = sb.text;
            return tmp29;
        }
        else
        {
            return "";
        }
    }

    public boolean isShaShiShi(String targetA, String targetB)
    {
        // The table is keyed by the day branch (targetA), and each row lists the two hour branches
        // that make 杀师时. For example, day 子 with hour 丑 or 午. The final row returns its own test,
        // so a targetA outside the twelve gives false.
        return (targetA.equals("子") && (targetB.equals("丑") || targetB.equals("午"))) ? true
                : (targetA.equals("丑") && (targetB.equals("巳") || targetB.equals("亥"))) ? true
                : (targetA.equals("寅") && (targetB.equals("寅") || targetB.equals("午"))) ? true
                : (targetA.equals("卯") && (targetB.equals("辰") || targetB.equals("戌"))) ? true
                : (targetA.equals("辰") && (targetB.equals("巳") || targetB.equals("丑"))) ? true
                : (targetA.equals("巳") && (targetB.equals("辰") || targetB.equals("戌"))) ? true
                : (targetA.equals("午") && (targetB.equals("卯") || targetB.equals("申"))) ? true
                : (targetA.equals("未") && (targetB.equals("午") || targetB.equals("辰"))) ? true
                : (targetA.equals("申") && (targetB.equals("戌") || targetB.equals("丑"))) ? true
                : (targetA.equals("酉") && (targetB.equals("子") || targetB.equals("午"))) ? true
                : (targetA.equals("戌") && (targetB.equals("卯") || targetB.equals("午"))) ? true
                : targetA.equals("亥") && (targetB.equals("辰") || targetB.equals("卯"));
    }

    public final boolean isShaShiRi(String key, String targetB)
    {
        // Keys come in the triples 寅卯辰, 巳午未, 申酉戌 and 亥子丑, and each triple has its own pair of
        // target branches. For example, key 卯 with targetB 戌 is true. Any other key gives false.
        return (key.equals("寅") || key.equals("卯") || key.equals("辰")) && (targetB.equals("辰") || targetB.equals("戌"))
                || (key.equals("巳") || key.equals("午") || key.equals("未")) && (targetB.equals("卯") || targetB.equals("酉"))
                || (key.equals("申") || key.equals("酉") || key.equals("戌")) && (targetB.equals("丑") || targetB.equals("未"))
                || (key.equals("亥") || key.equals("子") || key.equals("丑")) && (targetB.equals("子") || targetB.equals("午"));
    }

    public final boolean isShaShiRiOfPillar(String key, String targetB)
    {
        // Each branch key pairs with one exact two-character pillar, for example 寅 with 壬申. A
        // targetB holding only a branch, or any other combination, gives false.
        return (key.equals("寅") && targetB.equals("壬申")) ? true
                : (key.equals("卯") && targetB.equals("庚子")) ? true
                : (key.equals("辰") && targetB.equals("戊辰")) ? true
                : (key.equals("巳") && targetB.equals("丙子")) ? true
                : (key.equals("午") && targetB.equals("丙午")) ? true
                : (key.equals("未") && targetB.equals("乙亥")) ? true
                : (key.equals("申") && targetB.equals("乙未")) ? true
                : (key.equals("酉") && targetB.equals("辛巳")) ? true
                : (key.equals("戌") && targetB.equals("壬戌")) ? true
                : (key.equals("亥") && targetB.equals("辛酉")) ? true
                : (key.equals("子") && targetB.equals("癸丑")) ? true
                : key.equals("丑") && targetB.equals("乙巳");
    }

    /**
     * 检测是否为天干
     *
     * @param stem
     * @return
     */
    public final boolean isStemInTable(String stem)
    {
        // Scans the first ten entries of GanZhiTables.stems and expects the array to hold at least
        // ten. Matching is exact string equality.
        for (int i = 0; i < 10; i++)
        {
            if (GanZhiTables.stems[i].equals(stem))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 取得支对宫
     *
     * @param branch
     * @return
     */
    public final String sixHarmonyBranch(String branch)
    {
        // Returns the branch six places around the cycle: 子 gives 午, and 午 gives back 子, so
        // applying it twice returns the input. Anything else, including a stem or "", gives "".
        return branch.equals("子") ? "午" : branch.equals("丑") ? "未" : branch.equals("寅") ? "申" : branch.equals("卯") ? "酉"
                : branch.equals("辰") ? "戌" : branch.equals("巳") ? "亥" : branch.equals("午") ? "子" : branch.equals("未") ? "丑" : branch.equals("申") ? "寅"
                : branch.equals("酉") ? "卯" : branch.equals("戌") ? "辰" : branch.equals("亥") ? "巳" : "";
    }

    /**
     * 取得天干对应的墓门地支
     * 
     * @param branch
     * @return
     */
    public final String triadBranch(String branch)
    {
        // Each later line keeps z unless its own stem matches, and each stem appears once, so the
        // result is that stem's branch. For example, 丙 gives 戌. Anything that is not a stem gives
        // "".
        String z = branch.equals("甲") ? "未" : "";
        z = (branch.equals("乙") ? "戌" : z);
        z = (branch.equals("丙") ? "戌" : z);
        z = (branch.equals("丁") ? "丑" : z);
        z = (branch.equals("戊") ? "戌" : z);
        z = (branch.equals("己") ? "丑" : z);
        z = (branch.equals("庚") ? "丑" : z);
        z = (branch.equals("辛") ? "辰" : z);
        z = (branch.equals("壬") ? "辰" : z);
        z = (branch.equals("癸") ? "未" : z);
        return z;
    }

    public final String prevBranch(String b)
    {
        // Moves five places forward in GanZhiTables.branches and wraps at twelve: index 9 gives 14
        // mod 12 = 2. A branch that branchIndex cannot find gives "".
        int i = 5;
        int p = GanZhiTables.branchIndex(b);
        if (p < 0)
        {
            return "";
        }
        p += i;
        p %= 12;
        String a = GanZhiTables.branches[p];
        return a;
    }

    /**
     * Same wrap as prevBranch with a step of seven, e.g. 10 + 7 = 17, and 17 mod 12 = 5.
     */
    public final String nextBranch(String targetB)
    {
        // Because 5 + 7 = 12, nextBranch undoes prevBranch and vice versa for any branch found by
        // branchIndex.
        int i = 7;
        int p = GanZhiTables.branchIndex(targetB);
        if (p < 0)
        {
            return "";
        }
        p += i;
        p %= 12;
        String a = GanZhiTables.branches[p];
        return a;
    }

    /**
     * 地支冲坐山 <br/>
     * gflag 取四柱地支之一作检测: 1:年, 2:月, 3:日, 4:时
     *
     * @return
     */
    public final String pillarShenSha(int gflag)
    {
        // A gflag outside 1 to 4 returns "". The phrase 冲坐山 does not name the pillar, so the
        // caller's gflag is the only record of which pillar clashed.
        String a = "";
        if (gflag == 1)
        {
            if (GanZhiTables.isBranchClash(this.yearBranch, this.mountain))
            {
                a = "冲坐山";
            }
        }
        if (gflag == 2)
        {
            if (GanZhiTables.isBranchClash(this.monthBranch, this.mountain))
            {
                a = "冲坐山";
            }
        }
        if (gflag == 3)
        {
            if (GanZhiTables.isBranchClash(this.dayBranch, this.mountain))
            {
                a = "冲坐山";
            }
        }
        if (gflag == 4)
        {
            if (GanZhiTables.isBranchClash(this.hourBranch, this.mountain))
            {
                a = "冲坐山";
            }
        }
        return a;
    }

    /**
     * 克年命天干
     *
     * @param gflag
     * @param key
     * @param ownerStem
     * @return
     */
    public final String pillarNianMingStemInfo(int gflag, String key, String ownerStem)
    {
        String a = "";
        // Owner text shorter than two characters means no owner and gives "". Otherwise the owner
        // stem and the stem of the pillar chosen by gflag go to GanZhiTables.isStemControlled, in
        // that order.
        if (key == null || key.length() < 2)
        {
            return a;
        }
        if (gflag == 1)
        {
            if (GanZhiTables.isStemControlled(ownerStem, this.yearStem))
            {
                a = StringUtils.join("克年命", key, "干");
            }
        }
        if (gflag == 2)
        {
            if (GanZhiTables.isStemControlled(ownerStem, this.monthStem))
            {
                a = StringUtils.join("克年命", key, "干");
            }
        }
        if (gflag == 3)
        {
            if (GanZhiTables.isStemControlled(ownerStem, this.dayStem))
            {
                a = StringUtils.join("克年命", key, "干");
            }
        }
        if (gflag == 4)
        {
            if (GanZhiTables.isStemControlled(ownerStem, this.hourStem))
            {
                a = StringUtils.join("克年命", key, "干");
            }
        }
        return a;
    }

    /**
     * 生年命地支
     *
     * @param key
     * @param ownerBranch
     * @return
     */
    public final String pillarNianMingInfo(int gflag, String key, String ownerBranch)
    {
        String a = "";
        // Requires a full owner pillar of two or more characters; otherwise returns "". gflag
        // works as in pillarShenSha.
        if (key == null || key.length() < 2)
        {
            return a;
        }
        if (gflag == 1)
        {
            // The owner branch goes first and the pillar branch second to isBranchGenerated, the
            // same order pillarJianShanInfo uses for the mountain.
            if (GanZhiTables.isBranchGenerated(ownerBranch, this.yearBranch))
            {
                a = StringUtils.join("生年命", key, "支");
            }
        }
        if (gflag == 2)
        {
            if (GanZhiTables.isBranchGenerated(ownerBranch, this.monthBranch))
            {
                a = StringUtils.join("生年命", key, "支");
            }
        }
        if (gflag == 3)
        {
            if (GanZhiTables.isBranchGenerated(ownerBranch, this.dayBranch))
            {
                a = StringUtils.join("生年命", key, "支");
            }
        }
        if (gflag == 4)
        {
            if (GanZhiTables.isBranchGenerated(ownerBranch, this.hourBranch))
            {
                a = StringUtils.join("生年命", key, "支");
            }
        }
        return a;
    }

    /**
     * 生坐山 <br/>
     * {@link #pillarMountainInfo(int)}
     *
     * @return
     */
    public final String pillarJianShanInfo(int gflag)
    {
        String a = "";
        // Tests the mountain, labelled 生…山. pillarMountainInfo does the same for the facing. An
        // empty mountain gives "", and a gflag outside 1 to 4 also gives "".
        if (this.mountain == null || this.mountain.length() < 1)
        {
            return a;
        }
        if (gflag == 1)
        {
            if (GanZhiTables.isBranchGenerated(this.mountain, this.yearBranch))
            {
                a = StringUtils.concat(StringUtils.newBuilder("生"), this.mountain, "山");
            }
        }
        if (gflag == 2)
        {
            if (GanZhiTables.isBranchGenerated(this.mountain, this.monthBranch))
            {
                a = StringUtils.concat(StringUtils.newBuilder("生"), this.mountain, "山");
            }
        }
        if (gflag == 3)
        {
            if (GanZhiTables.isBranchGenerated(this.mountain, this.dayBranch))
            {
                a = StringUtils.concat(StringUtils.newBuilder("生"), this.mountain, "山");
            }
        }
        if (gflag == 4)
        {
            if (GanZhiTables.isBranchGenerated(this.mountain, this.hourBranch))
            {
                a = StringUtils.concat(StringUtils.newBuilder("生"), this.mountain, "山");
            }
        }
        return a;
    }

    /**
     * 生向
     *
     * @param gflag
     * @return
     */
    public final String pillarMountainInfo(int gflag)
    {
        String a = "";
        // Tests the facing, labelled 生…向, against the branch of the pillar chosen by gflag.
        // timePillarInfo calls it with 4, which selects the hour branch. An empty facing gives "".
        if (this.facing == null || this.facing.length() < 1)
        {
            return a;
        }
        if (gflag == 1)
        {
            if (GanZhiTables.isBranchGenerated(this.facing, this.yearBranch))
            {
                a = StringUtils.concat(StringUtils.newBuilder("生"), this.facing, "向");
            }
        }
        if (gflag == 2)
        {
            if (GanZhiTables.isBranchGenerated(this.facing, this.monthBranch))
            {
                a = StringUtils.concat(StringUtils.newBuilder("生"), this.facing, "向");
            }
        }
        if (gflag == 3)
        {
            if (GanZhiTables.isBranchGenerated(this.facing, this.dayBranch))
            {
                a = StringUtils.concat(StringUtils.newBuilder("生"), this.facing, "向");
            }
        }
        if (gflag == 4)
        {
            if (GanZhiTables.isBranchGenerated(this.facing, this.hourBranch))
            {
                a = StringUtils.concat(StringUtils.newBuilder("生"), this.facing, "向");
            }
        }
        return a;
    }

    /**
     * 冲年命地支
     *
     * @param key
     * @param ownerBranch
     * @return
     */
    public final String pillarNianMingBranchInfo(int gflag, String key, String ownerBranch)
    {
        String a = "";
        // Uses the same gflag selection as the other pillar* methods. Here the pillar branch goes
        // first to isBranchClash and the owner branch second.
        if (key == null || key.length() < 2)
        {
            return a;
        }
        if (gflag == 1)
        {
            if (GanZhiTables.isBranchClash(this.yearBranch, ownerBranch))
            {
                a = StringUtils.join("冲年命", key, "支");
            }
        }
        if (gflag == 2)
        {
            if (GanZhiTables.isBranchClash(this.monthBranch, ownerBranch))
            {
                a = StringUtils.join("冲年命", key, "支");
            }
        }
        if (gflag == 3)
        {
            if (GanZhiTables.isBranchClash(this.dayBranch, ownerBranch))
            {
                a = StringUtils.join("冲年命", key, "支");
            }
        }
        if (gflag == 4)
        {
            if (GanZhiTables.isBranchClash(this.hourBranch, ownerBranch))
            {
                a = StringUtils.join("冲年命", key, "支");
            }
        }
        return a;
    }

    public final String nianMingChong(String key, String ownerBranch)
    {
        // 年命岁破 means the owner branch clashes with the year branch. key serves only as the label,
        // and its length is not checked here.
        if (GanZhiTables.isBranchClash(this.yearBranch, ownerBranch))
        {
            return StringUtils.join("年命", key, "岁破");
        }
        else
        {
            return "";
        }
    }

    public final String nianMingPo(String key, String ownerBranch)
    {
        // The same test against the month branch, giving 年命 + key + 月破.
        if (GanZhiTables.isBranchClash(this.monthBranch, ownerBranch))
        {
            return StringUtils.join("年命", key, "月破");
        }
        else
        {
            return "";
        }
    }

    /**
     * 四柱地支三合局生指定地支时，返回该三合局
     *
     * @param key
     * @return
     */
    public final String sanHeShengNianMing(String key)
    {
        // Needs a single-character key. Each row matches the key branches that a full triad in the
        // pillars generates. For example, key 寅 or 卯 with 申, 子 and 辰 all present returns 申子辰. Each
        // key belongs to at most one row, and 申 or 酉 match none.
        if (key == null || key.length() != 1)
        {
            return "";
        }
        if ((key.equals("寅") || key.equals("卯")) && (this.hasBranchInPillars("申") && this.hasBranchInPillars("子") && this.hasBranchInPillars("辰")))
        {
            return "申子辰";
        }
        if ((key.equals("巳") || key.equals("午")) && (this.hasBranchInPillars("亥") && this.hasBranchInPillars("卯") && this.hasBranchInPillars("未")))
        {
            return "亥卯未";
        }
        if ((key.equals("亥") || key.equals("子")) && (this.hasBranchInPillars("巳") && this.hasBranchInPillars("酉") && this.hasBranchInPillars("丑")))
        {
            return "巳酉丑";
        }
        if ((key.equals("辰") || key.equals("戌") || key.equals("丑") || key.equals("未")) && (this.hasBranchInPillars("寅") && this.hasBranchInPillars("午") && this.hasBranchInPillars("戌")))
        {
            return "寅午戌";
        }
        return "";
    }

    /**
     * 是否存在天干
     *
     * @param stem
     * @return
     */
    public final boolean containStem(String stem)
    {
        // Plain equality against each pillar stem. An empty argument matches any stem field that
        // is still "".
        return this.yearStem.equals(stem) || this.monthStem.equals(stem) || this.dayStem.equals(stem) || this.hourStem.equals(stem);
    }

    /**
     * 是否存在地支
     *
     * @param branch
     * @return
     */
    public final boolean hasBranchInPillars(String branch)
    {
        // Plain equality against each pillar branch. An empty argument matches any branch field
        // that is still "".
        return this.yearBranch.equals(branch) || this.monthBranch.equals(branch) || this.dayBranch.equals(branch) || this.hourBranch.equals(branch);
    }

    /**
     * 第二个天干是否克第一个天干
     *
     * @param stemA
     * @param stemB
     * @return
     */
    public final boolean isStemCombination(String stemA, String stemB)
    {
        // Reads as "does stemB control stemA": 甲 with 庚 is true, and 庚 with 丙 is true. 甲 through 己
        // each list one controller, while 庚, 辛, 壬 and 癸 list two. Anything else gives false.
        return stemA.equals("甲") && stemB.equals("庚") ? true
                : stemA.equals("乙") && stemB.equals("辛") ? true
                : stemA.equals("丙") && stemB.equals("壬") ? true
                : stemA.equals("丁") && stemB.equals("癸") ? true
                : stemA.equals("戊") && stemB.equals("甲") ? true
                : stemA.equals("己") && stemB.equals("乙") ? true
                : stemA.equals("庚") && (stemB.equals("丙") || stemB.equals("甲")) ? true
                : stemA.equals("辛") && (stemB.equals("丁") || stemB.equals("乙")) ? true
                : stemA.equals("壬") && (stemB.equals("戊") || stemB.equals("丙")) ? true
                : stemA.equals("癸") && (stemB.equals("己") || stemB.equals("丁"));
    }

    /**
     * 第一个年命是否与日柱相同
     *
     * @return
     */
    public final boolean isNianMing1RuKe()
    {
        // Owner text shorter than two characters gives false. Otherwise the stored owner stem and
        // branch must both equal the day's, so owner 甲子 on a 甲子 day is 入课.
        if (this.nianMing1.length() < 2)
        {
            return false;
        }
        return this.nianMing1Stem.equals(this.dayStem) && this.nianMing1Branch.equals(this.dayBranch);
    }

    /**
     * 第二个年命是否与日柱相同
     *
     * @return
     */
    public final boolean isNianMing2RuKe()
    {
        // The same test for the second owner, with the same length gate.
        if (this.nianMing2.length() < 2)
        {
            return false;
        }
        return this.nianMing2Stem.equals(this.dayStem) && this.nianMing2Branch.equals(this.dayBranch);
    }

    /**
     * 坐山是否犯三煞
     *
     * @param stemA
     * @param branchB
     * @return
     */
    public final boolean isThreeGroupPair(String stemA, String branchB)
    {
        // Each row pairs a five-member group of stems and branches with a three-branch triad, for
        // example 壬癸亥子丑 with 寅午戌. stemA may be a branch as well as a stem, since extraInfo passes
        // the mountain or mountainBranch. Trigram names match no row and give false.
        return (stemA.equals("壬") || stemA.equals("癸") || stemA.equals("亥") || stemA.equals("子") || stemA.equals("丑"))
                && (branchB.equals("寅") || branchB.equals("午") || branchB.equals("戌"))
                || (stemA.equals("甲") || stemA.equals("乙") || stemA.equals("寅") || stemA.equals("卯") || stemA.equals("辰"))
                && (branchB.equals("巳") || branchB.equals("酉") || branchB.equals("丑"))
                || (stemA.equals("丙") || stemA.equals("丁") || stemA.equals("巳") || stemA.equals("午") || stemA.equals("未"))
                && (branchB.equals("申") || branchB.equals("子") || branchB.equals("辰"))
                || (stemA.equals("庚") || stemA.equals("辛") || stemA.equals("申") || stemA.equals("酉") || stemA.equals("戌"))
                && (branchB.equals("亥") || branchB.equals("卯") || branchB.equals("未"));
    }
}
