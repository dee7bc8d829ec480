package app.ui.listeners;

/**
 * The stem and branch tables the charts share: the ten stems, twelve branches, the sexagenary
 * cycle, five elements, ten gods, na-yin, life stages, void branches, branch relations and the
 * month and hour pillars that the five stem pairs start (五虎遁, 五鼠遁). Index 0 of a month table is
 * the 寅 month (正月), index 0 of an hour table the 子 hour; the hour tables hold a 13th entry for
 * the late 子 hour, which takes the next day's stem. Unknown input gives "" (or -1 for an index).
 */
public class GanZhiTables {
    public static final String[] stems = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] branches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    /**
     * The stem and the branch advance together from 甲子, so only pairs of matching parity occur.
     */
    public static final String[] sexagenaryNames = cycleOf(0, 0, 60);

    /** 节 (the month-starting terms), from 立春 of the 寅 month on. */
    public static final String[] monthLabels = {"立春", "惊蛰", "清明", "立夏", "芒种", "小暑", "立秋", "白露", "寒露", "立冬", "大雪", "小寒"};
    /** 中气 (the mid-month terms), from 雨水 of the 寅 month on. */
    public static final String[] monthTermLabels = {"雨水", "春分", "谷雨", "小满", "夏至", "大暑", "处暑", "秋分", "霜降", "小雪", "冬至", "大寒"};

    // 五虎遁: the twelve month pillars, 寅 month first, of years whose stem is in the pair
    public static final String[] jiaJiMonths = cycleOf(2, 2, 12);
    /**
     * Each pair's 寅-month stem is two past the previous pair's: 丙 for 甲己, 戊 for 乙庚, and so on to 甲
     * for 戊癸.
     */
    public static final String[] yiGengMonths = cycleOf(4, 2, 12);
    public static final String[] bingXinMonths = cycleOf(6, 2, 12);
    public static final String[] dingRenMonths = cycleOf(8, 2, 12);
    public static final String[] wuGuiMonths = cycleOf(0, 2, 12);

    // 五鼠遁: the hour pillars, 子 hour first, of days whose stem is in the pair (13th: late 子)
    public static final String[] jiaJiHours = cycleOf(0, 0, 13);
    /**
     * The hour stems also step by two. The 13th entry wraps to 子 with the next stem; e.g.
     * jiaJiHours[12] is 丙子, the first hour of a 乙庚 day.
     */
    public static final String[] yiGengHours = cycleOf(2, 0, 13);
    public static final String[] bingXinHours = cycleOf(4, 0, 13);
    public static final String[] dingRenHours = cycleOf(6, 0, 13);
    public static final String[] wuGuiHours = cycleOf(8, 0, 13);

    public static final String[] elements = {"木", "火", "土", "金", "水"};
    // element of each stem and each branch, by index into elements
    static final int[] STEM_ELEMENT = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4};
    /**
     * Index into elements; 辰戌丑未 are 土, and the others follow their season.
     */
    static final int[] BRANCH_ELEMENT = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    /** 藏干, main stem first; "0" marks an empty slot. */
    static final String[][] HIDDEN = {
            {"癸", "0", "0"}, {"己", "癸", "辛"}, {"甲", "丙", "戊"}, {"乙", "0", "0"},
            {"戊", "乙", "癸"}, {"丙", "庚", "戊"}, {"丁", "己", "0"}, {"己", "丁", "乙"},
            {"庚", "壬", "戊"}, {"辛", "0", "0"}, {"戊", "辛", "丁"}, {"壬", "甲", "0"}};
    /** 纳音, one name for each pair of the cycle. */
    static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火",
            "涧下水", "城头土", "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水",
            "沙中金", "山下火", "平地木", "壁上土", "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金",
            "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    /**
     * Order matters to tenGod: the pairs are same, generated, controlled, controller and
     * generator, with the same-polarity god first in each pair.
     */
    public static final String[] TEN_GODS = {"比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "枭神", "正印"};
    static final String[] SHORT_GODS = {"比", "劫", "食", "伤", "才", "财", "杀", "官", "枭", "印"};
    public static final String[] STAGES = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    // branch where each stem's 长生 falls; yang stems count forward, yin stems backward
    static final int[] STAGE_START = {11, 6, 2, 9, 2, 9, 5, 0, 8, 3};
    static final String[] PALACES = {"命宫", "兄弟宫", "夫妻宫", "子女宫", "财帛宫", "疾厄宫", "迁移宫", "奴仆宫", "官禄宫", "田宅宫", "福德宫", "父母宫"};
    static final String[] YEAR_DEITIES = {"太岁", "太阳", "丧门", "太阴", "官符", "死符", "岁破", "龙德", "白虎", "福德", "吊客", "病符"};
    // 三合 and 三会 groups (branch indexes) and the element each forms
    static final int[][] SAN_HE = {{8, 0, 4}, {11, 3, 7}, {2, 6, 10}, {5, 9, 1}};
    static final int[][] SAN_HUI = {{2, 3, 4}, {5, 6, 7}, {8, 9, 10}, {11, 0, 1}};
    static final String[] SAN_HE_ELEMENT = {"水", "木", "火", "金"};
    static final String[] SAN_HUI_ELEMENT = {"木", "火", "金", "水"};

    /** The year pillar last recorded by the almanac; the shen-sha lookups count from it. */
    public static String yearGanZhi = "";
    /**
     * Instance fields, unlike the static yearGanZhi, so each GanZhiTables keeps its own month
     * pillar.
     */
    public String monthGanZhi = "";
    /** 身宫 of the last setTermGanZhi call, 胎元 of the last setMonthGanZhi call. */
    public String bodyPalace = "";
    public String conceptionPillar = "";

    static String[] cycleOf(int stem, int branch, int count) {
        String[] out = new String[count];
        for (int i = 0; i < count; i++) out[i] = stems[(stem + i) % 10] + branches[(branch + i) % 12];
        return out;
    }

    static int find(String[] table, String s) {
        if (s == null) return -1;
        // The first match wins; -1 means absent to every caller.
        for (int i = 0; i < table.length; i++) if (table[i].equals(s)) return i;
        return -1;
    }

    static String first(String s) {
        // Only the first character is compared later, so "甲子" or longer text matches as its stem.
        return s == null || s.length() == 0 ? "" : s.substring(0, 1);
    }

    // ---- indexes ----
    public static int stemIndex(String s) { return find(stems, first(s)); }
    /**
     * Also reads only the first character; pass a pillar's branch as substring(1, 2), as
     * branchElement does.
     */
    public static int branchIndex(String b) { return find(branches, first(b)); }
    /** Month number of a month branch: 寅 gives 1, 丑 gives 12. */
    public static int monthIndexOf(String b) {
        int i = branchIndex(b);
        // 寅 (2) gives (2+10)%12+1 = 1, and 丑 (1) gives 12.
        return i < 0 ? -1 : (i + 10) % 12 + 1;
    }
    public static int indexOf(String gz) { return find(sexagenaryNames, gz); }

    // ---- five elements ----
    /** Element of a stem, a branch, a pillar (its stem) or an element name itself. */
    public static String elementOf(String s) {
        String c = first(s);
        int i = find(stems, c);
        if (i >= 0) return elements[STEM_ELEMENT[i]];
        i = find(branches, c);
        if (i >= 0) return elements[BRANCH_ELEMENT[i]];
        // An element name passes through unchanged; anything else gives "".
        return find(elements, c) >= 0 ? c : "";
    }
    /**
     * For a pillar this is the branch's element; a single character falls back to elementOf.
     */
    public static String branchElement(String b) { return b == null || b.length() < 2 ? elementOf(b) : elementOf(b.substring(1, 2)); }
    /** As elementOf, but null where the code names no element. */
    public static String elementByCode(String code) {
        String e = elementOf(code);
        return e.length() == 0 ? null : e;
    }
    public static String stemName(String s) { return find(stems, first(s)) >= 0 ? first(s) : ""; }

    static int el(String s) { return find(elements, elementOf(s)); }
    /** a's element generates b's (木生火, 火生土, ...); stems, branches or element names. */
    public static boolean generates(String a, String b) {
        int x = el(a), y = el(b);
        // elements is in generating order 木火土金水, so the next index is the one generated.
        return x >= 0 && y >= 0 && (x + 1) % 5 == y;
    }
    /** a's element controls b's (木克土, 土克水, ...). */
    public static boolean controls(String a, String b) {
        int x = el(a), y = el(b);
        // Two steps on is controlled: 木 (0) controls 土 (2), and 金 (3) controls 木 (0).
        return x >= 0 && y >= 0 && (x + 2) % 5 == y;
    }
    /** The stem is controlled by the other. */
    public static boolean isStemControlled(String stem, String other) { return controls(other, stem); }
    /** The branch is generated by the other. */
    public static boolean isBranchGenerated(String branch, String other) { return generates(other, branch); }
    /** x helps the day element: x generates it or shares it (印, 比劫). */
    public static boolean strengthens(String day, String x) {
        // The el(day) >= 0 check keeps two unknowns (both -1) from counting as the same element.
        return generates(x, day) || (el(day) >= 0 && el(day) == el(x));
    }

    // ---- yin and yang ----
    public static boolean isYangStem(String s) { int i = stemIndex(s); return i >= 0 && i % 2 == 0; }
    public static boolean isYinStem(String s) { int i = stemIndex(s); return i >= 0 && i % 2 == 1; }
    public static boolean isYangBranch(String b) { int i = branchIndex(b); return i >= 0 && i % 2 == 0; }
    public static boolean isYinBranch(String b) { int i = branchIndex(b); return i >= 0 && i % 2 == 1; }
    /** "阳", "阴", or "" for a character that is neither stem nor branch. */
    public static String polarityOf(String s) {
        int i = stemIndex(s);
        if (i < 0) i = branchIndex(s);
        // An even index is yang for stems and branches alike.
        return i < 0 ? "" : (i % 2 == 0 ? "阳" : "阴");
    }
    public static boolean isSameYinYang(String a, String b) {
        String p = polarityOf(a);
        // An empty polarity never matches, so two unknowns are not the same.
        return p.length() > 0 && p.equals(polarityOf(b));
    }

    // ---- ten gods ----
    /** Ten god of a stem, or of a branch through its main hidden stem, seen from the day stem. */
    public static String tenGod(String dayStem, String other) {
        int d = stemIndex(dayStem);
        int o = stemIndex(other);
        // A branch stands for its main hidden stem, e.g. 子 counts as 癸.
        if (o < 0 && branchIndex(other) >= 0) o = stemIndex(HIDDEN[branchIndex(other)][0]);
        if (d < 0 || o < 0) return "";
        // Adding 5 keeps the difference non-negative before % 5.
        int rel = (STEM_ELEMENT[o] - STEM_ELEMENT[d] + 5) % 5; // 0 same, 1 I generate, 2 I control, 3 controls me, 4 generates me
        int group = rel == 0 ? 0 : rel == 1 ? 2 : rel == 2 ? 4 : rel == 3 ? 6 : 8;
        // Same polarity takes the first of the pair: 甲 seeing 庚 gives 七杀, seeing 辛 gives 正官.
        return TEN_GODS[group + (d % 2 == o % 2 ? 0 : 1)];
    }
    /** One-character form: 比 劫 食 伤 才 财 杀 官 枭 印 (偏印 counts as 枭). */
    public static String shortTenGod(String god) {
        int i = find(TEN_GODS, god);
        // TEN_GODS names this god 枭神, so 偏印 is mapped to the same index.
        if (i < 0 && "偏印".equals(god)) i = 8;
        return i < 0 ? "" : SHORT_GODS[i];
    }

    // ---- hidden stems ----
    /** Three slots, main stem first, "0" for an empty slot. */
    public static String[] hiddenStems(String b) {
        int i = branchIndex(b);
        // Returns a clone, so callers may change the slots without altering HIDDEN.
        return i < 0 ? new String[]{"0", "0", "0"} : HIDDEN[i].clone();
    }
    /** Four slots, as the per-branch slot settings store them. */
    public static String[] defaultSlots(String b) {
        String[] h = hiddenStems(b);
        // The fourth slot always starts empty.
        return new String[]{h[0], h[1], h[2], "0"};
    }

    // ---- na-yin ----
    public static String naYin(String gz) {
        int i = indexOf(gz);
        // Two consecutive pillars share one na-yin: 甲子 and 乙丑 both give 海中金.
        return i < 0 ? "" : NAYIN[i / 2];
    }

    // ---- life stages (十二长生) ----
    public static String lifeStage(String stem, String branch) {
        int s = stemIndex(stem), b = branchIndex(branch);
        if (s < 0 || b < 0) return "";
        // E.g. 甲 at 午: 6 - 11 = -5, which wraps to 7, 死; 乙 at 午: 6 - 6 = 0, 长生.
        int step = s % 2 == 0 ? b - STAGE_START[s] : STAGE_START[s] - b;
        // Java's % keeps the sign, so adding 12 and taking % again brings negatives into 0..11.
        return STAGES[(step % 12 + 12) % 12];
    }
    /** Stage of a na-yin element (or name ending in one): 金 starts at 巳, 木 at 亥, 火 at 寅, 水 and 土 at 申. */
    public static String stageByNayin(String nayin, String branch) {
        if (nayin == null || nayin.length() == 0) return "";
        // Only the last character counts, so a full name like 海中金 works.
        String e = nayin.substring(nayin.length() - 1);
        // 水 and 土 share 壬's cycle; any other ending makes lifeStage return "".
        String yangStem = e.equals("金") ? "庚" : e.equals("木") ? "甲" : e.equals("火") ? "丙" : e.equals("水") || e.equals("土") ? "壬" : "";
        return lifeStage(yangStem, branch);
    }

    // ---- void branches (旬空) ----
    /** The two void branches of a pillar's decade, e.g. 甲子 gives "戌亥". */
    public static String voidBranches(String gz) {
        int i = indexOf(gz);
        if (i < 0) return "";
        // start is the decade's 甲 pillar, and the branches 10 and 11 after it are void. E.g. 甲子
        // (0) gives 戌 and 亥.
        int start = i - i % 10;
        return branches[(start + 10) % 12] + branches[(start + 11) % 12];
    }
    /**
     * Only the first character of each argument is used.
     */
    public static String kongWang(String stem, String branch) { return voidBranches(first(stem) + first(branch)); }
    /** "空" when the branch is void for the given pillar, else "". */
    public static String riqiangKongWang(String gz, String branch) {
        String v = voidBranches(gz);
        // The length check is needed because an empty branch would be contained in any string.
        return branch != null && branch.length() > 0 && v.contains(branch) ? "空" : "";
    }

    // ---- pairs of stems and branches ----
    static boolean pair(String a, String b, String[] pairs) {
        // Both orders are checked, so each table lists a pair only once.
        String x = first(a) + first(b), y = first(b) + first(a);
        for (String p : pairs) if (p.equals(x) || p.equals(y)) return true;
        return false;
    }
    static final String[] STEM_HE = {"甲己", "乙庚", "丙辛", "丁壬", "戊癸"};
    static final String[] STEM_HE_ELEMENT = {"土", "金", "水", "木", "火"};
    static final String[] STEM_CHONG = {"甲庚", "乙辛", "丙壬", "丁癸"};
    static final String[] LIU_HE = {"子丑", "寅亥", "卯戌", "辰酉", "巳申", "午未"};
    static final String[] LIU_HE_ELEMENT = {"土", "木", "火", "金", "水", "土"};
    static final String[] LIU_CHONG = {"子午", "丑未", "寅申", "卯酉", "辰戌", "巳亥"};
    static final String[] LIU_HAI = {"子未", "丑午", "寅巳", "卯辰", "申亥", "酉戌"};
    static final String[] LIU_PO = {"子酉", "丑辰", "寅亥", "卯午", "巳申", "未戌"};
    /**
     * Self-punishment is written as a doubled branch such as 辰辰, which matches two equal branches.
     */
    static final String[] XING = {"子卯", "寅巳", "巳申", "申寅", "丑戌", "戌未", "未丑", "辰辰", "午午", "酉酉", "亥亥"};

    public static boolean isStemCombine(String a, String b) { return pair(a, b, STEM_HE); }
    public static boolean isStemClash(String a, String b) { return pair(a, b, STEM_CHONG); }
    public static boolean isBranchCombine(String a, String b) { return pair(a, b, LIU_HE); }
    /** Two different branches of one 三合 group (半合). */
    public static boolean isBranchSecondaryCombine(String a, String b) {
        int x = branchIndex(a), y = branchIndex(b);
        // A branch is not a half combination with itself.
        if (x < 0 || y < 0 || x == y) return false;
        for (int[] g : SAN_HE) if (in(g, x) && in(g, y)) return true;
        return false;
    }
    public static boolean isBranchClash(String a, String b) { return pair(a, b, LIU_CHONG); }
    public static boolean isBranchHarm(String a, String b) { return pair(a, b, LIU_HAI); }
    public static boolean isBranchPunish(String a, String b) { return pair(a, b, XING); }
    /** Stems combine (合) or branches combine (六合). */
    public static boolean isCombined(String a, String b) { return isStemCombine(a, b) || isBranchCombine(a, b); }
    /** Stems clash or branches clash. */
    public static boolean isClashed(String a, String b) { return isStemClash(a, b) || isBranchClash(a, b); }
    public static boolean isBroken(String a, String b) { return pair(a, b, LIU_PO); }

    static boolean in(int[] g, int x) {
        for (int v : g) if (v == x) return true;
        return false;
    }

    // ---- relations among the four pillars (年 月 日 时), as text; "" when none ----
    static final String[] POS = {"年", "月", "日", "时"};

    static String pairsText(String[] four, String[] pairs, String[] result, String verb) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++)
            for (int j = i + 1; j < 4; j++) {
                // Each pair of pillars is checked once, the earlier pillar first. E.g. year 甲 and
                // day 己 give "年日甲己合土".
                String x = first(four[i]) + first(four[j]), y = first(four[j]) + first(four[i]);
                for (int k = 0; k < pairs.length; k++)
                    if (pairs[k].equals(x) || pairs[k].equals(y))
                        sb.append(POS[i]).append(POS[j]).append(first(four[i])).append(first(four[j]))
                                .append(verb).append(result == null ? "" : result[k]).append(" ");
            }
        // trim drops the trailing space; nothing matched gives "".
        return sb.toString().trim();
    }

    static String groupText(String[] four, int[][] groups, String[] result, String verb) {
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < groups.length; g++) {
            boolean all = true;
            for (int b : groups[g]) {
                boolean found = false;
                // A group is reported only when all three of its branches appear among the four
                // pillars.
                for (String s : four) found |= branchIndex(s) == b;
                all &= found;
            }
            if (all) sb.append(branches[groups[g][0]]).append(branches[groups[g][1]]).append(branches[groups[g][2]])
                    .append(verb).append(result[g]).append(" ");
        }
        return sb.toString().trim();
    }

    /**
     * Only the first character of each argument is read, so pass stems here and branches to the
     * other finders.
     */
    public static String findGanHe(String y, String m, String d, String h) { return pairsText(new String[]{y, m, d, h}, STEM_HE, STEM_HE_ELEMENT, "合"); }
    public static String findZhiSanHui(String y, String m, String d, String h) { return groupText(new String[]{y, m, d, h}, SAN_HUI, SAN_HUI_ELEMENT, "会"); }
    public static String findZhiSanHe(String y, String m, String d, String h) { return groupText(new String[]{y, m, d, h}, SAN_HE, SAN_HE_ELEMENT, "合"); }
    public static String findZhiLiuHe(String y, String m, String d, String h) { return pairsText(new String[]{y, m, d, h}, LIU_HE, LIU_HE_ELEMENT, "合"); }
    public static String findZhiCong(String y, String m, String d, String h) { return pairsText(new String[]{y, m, d, h}, LIU_CHONG, null, "冲"); }
    public static String findZhiXing(String y, String m, String d, String h) { return pairsText(new String[]{y, m, d, h}, XING, null, "刑"); }
    public static String findZhiChuan(String y, String m, String d, String h) { return pairsText(new String[]{y, m, d, h}, LIU_HAI, null, "穿"); }
    /** 拱: two ends of a 三合 group without its middle; 夹: two branches one apart, the middle absent. */
    public static String findZhiJiaGong(String y, String m, String d, String h) {
        String[] four = {y, m, d, h};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++)
            for (int j = i + 1; j < 4; j++) {
                int a = branchIndex(four[i]), b = branchIndex(four[j]);
                if (a < 0 || b < 0) continue;
                for (int[] g : SAN_HE)
                    if ((a == g[0] && b == g[2] || a == g[2] && b == g[0]) && !has(four, g[1]))
                        sb.append(first(four[i])).append(first(four[j])).append("拱").append(branches[g[1]]).append(" ");
                // Branches two apart in either direction enclose one branch (子 and 寅 enclose 丑),
                // which counts only when absent.
                int mid = (a + 2) % 12 == b ? (a + 1) % 12 : (b + 2) % 12 == a ? (b + 1) % 12 : -1;
                if (mid >= 0 && !has(four, mid))
                    sb.append(first(four[i])).append(first(four[j])).append("夹").append(branches[mid]).append(" ");
            }
        return sb.toString().trim();
    }

    static boolean has(String[] four, int b) {
        for (String s : four) if (branchIndex(s) == b) return true;
        return false;
    }

    /** Relation of two branches as text: 六合, 相冲, 相刑, 相害, 相破 or 半合, joined; "" when none. */
    public static String branchRelation(String a, String b) {
        StringBuilder sb = new StringBuilder();
        if (isBranchCombine(a, b)) sb.append("六合 ");
        if (isBranchSecondaryCombine(a, b)) sb.append("半合 ");
        if (isBranchClash(a, b)) sb.append("相冲 ");
        if (isBranchPunish(a, b)) sb.append("相刑 ");
        if (isBranchHarm(a, b)) sb.append("相害 ");
        if (isBroken(a, b)) sb.append("相破 ");
        String r = sb.toString().trim();
        // Prefixed by both branches, e.g. 子 and 午 give "子午相冲".
        return r.length() == 0 ? "" : first(a) + first(b) + r;
    }

    // ---- season strength (旺相休囚死) ----
    static final String[] QI = {"旺", "相", "休", "囚", "死"};
    /** Season of a month branch as index into elements: 寅卯 木, 巳午 火, 申酉 金, 亥子 水, 辰戌丑未 土. */
    static int seasonOf(String monthBranch) {
        int b = branchIndex(monthBranch);
        // The season follows the branch's element, so 辰戌丑未 give 土.
        return b < 0 ? -1 : BRANCH_ELEMENT[b];
    }
    /** The five elements' strength in a month, e.g. 寅 gives "木旺 火相 水休 金囚 土死". */
    public static String branchNote(String monthBranch) {
        int s = seasonOf(monthBranch);
        if (s < 0) return "";
        // 旺 the season, 相 what it generates, 休 what generates it, 囚 what controls it, 死 what it controls
        int[] order = {s, (s + 1) % 5, (s + 4) % 5, (s + 3) % 5, (s + 2) % 5};
        StringBuilder sb = new StringBuilder();
        // A space between entries and none after the last.
        for (int i = 0; i < 5; i++) sb.append(elements[order[i]]).append(QI[i]).append(i < 4 ? " " : "");
        return sb.toString();
    }
    /** The year pillar's na-yin and its stage in the month, e.g. 甲子 in 寅 gives "海中金绝". */
    public static String pillarNote(String yearPillar, String monthBranch) {
        String n = naYin(yearPillar);
        return n.length() == 0 ? "" : n + stageByNayin(n, monthBranch);
    }
    /** Text color for a strength key 旺 相 休 囚 死 (or an element name); grey otherwise. */
    public static int qiXiangColor(String key) {
        if (key == null) key = "";
        // Tested in the order 旺 相 休 囚 死, so a key holding several gets the first that matches.
        if (key.contains("旺")) return 0xFFE60A0A;
        if (key.contains("相")) return 0xFFC76114;
        if (key.contains("休")) return 0xFF22A036;
        if (key.contains("囚")) return 0xFF0000CD;
        if (key.contains("死")) return 0xFF0A0A0A;
        return 0xFF808080;
    }

    /** Day master and its element, e.g. "甲木日主", when the text starts with a day pillar or stem. */
    public static String describeBirth(String dayPillarOrText) {
        String s = stemName(dayPillarOrText);
        // Text that does not start with a stem comes back as given, with null returned as "".
        return s.length() == 0 ? (dayPillarOrText == null ? "" : dayPillarOrText) : s + elementOf(s) + "日主";
    }

    /**
     * 四绝 (the eve of 立春, 立夏, 立秋, 立冬) and 四离 (the eve of 春分, 夏至, 秋分, 冬至) by their usual solar
     * dates, which a given year may miss by a day; "" on other days.
     */
    public static String specialDay(int month, int day) {
        int[][] jue = {{2, 3}, {5, 4}, {8, 6}, {11, 6}};
        int[][] li = {{3, 19}, {6, 20}, {9, 22}, {12, 21}};
        for (int[] d : jue) if (d[0] == month && d[1] == day) return "四绝日";
        for (int[] d : li) if (d[0] == month && d[1] == day) return "四离日";
        return "";
    }

    // ---- element counts ----
    /** How many of the four stems and the branch slots carry the element ("0" slots skipped). */
    public static int elementScore(String element, String a, String b, String c, String d,
                                   String[] s1, String[] s2, String[] s3, String[] s4) {
        // Stems are counted through elementScoreSingle, with its four extra arguments null.
        int n = elementScoreSingle(element, a, b, c, d, null, null, null, null);
        for (String[] slots : new String[][]{s1, s2, s3, s4})
            if (slots != null) for (String s : slots) if (element.equals(elementOf(s))) n++;
        return n;
    }
    public static int elementScoreSingle(String element, String a, String b, String c, String d,
                                         String s1, String s2, String s3, String s4) {
        int n = 0;
        for (String s : new String[]{a, b, c, d, s1, s2, s3, s4}) if (s != null && element.equals(elementOf(s))) n++;
        return n;
    }

    // ---- hours ----
    /** Branch of a clock hour: 23 and 0 give 子, 1 and 2 give 丑, ... */
    public static String hourBranchName(int hour) {
        // Adding 1 moves 23 onto 12, which wraps to 子; e.g. 13 gives 7, 未. A negative hour gives
        // "".
        return hour < 0 ? "" : branches[((hour + 1) / 2) % 12];
    }
    public static String getHourName(int hour) { return hourBranchName(hour) + "时"; }

    // ---- palaces ----
    /** Pillar of a branch in a year with the stem (五虎遁), e.g. 甲 and 寅 give 丙寅. */
    public static String palaceGanZhi(String yearStem, String branch) {
        int s = stemIndex(yearStem), b = branchIndex(branch);
        if (s < 0 || b < 0) return "";
        // E.g. 甲 (0) or 己 (5): 0*2+2 = 2, so the 寅 month takes 丙.
        int yinStem = (s % 5) * 2 + 2; // 甲己 丙寅, 乙庚 戊寅, ...
        // Months are counted from 寅 (branch 2), so 子 and 丑 come last.
        return stems[(yinStem + (b - 2 + 12) % 12) % 10] + branches[b];
    }
    /** Twelve palaces counted backward from the 命宫 branch. */
    public static String palaceName(String lifeBranch, String branch) {
        int l = branchIndex(lifeBranch), b = branchIndex(branch);
        // Counted backward, so the branch before 命宫 is 兄弟宫.
        return l < 0 || b < 0 ? "" : PALACES[(l - b + 12) % 12];
    }
    /** The year's twelve deities counted forward from the year branch: 太岁, 太阳, 丧门, ... */
    public static String palaceDetail(String yearBranch, String branch) {
        int y = branchIndex(yearBranch), b = branchIndex(branch);
        return y < 0 || b < 0 ? "" : YEAR_DEITIES[(b - y + 12) % 12];
    }

    /**
     * 命宫: from 子 count the months (寅 month = 1) backward, place the birth hour there and count
     * forward to 卯; the stem follows from the year stem.
     */
    public String getGanZhiByOffset(int month, String hourBranch, String yearStem) {
        int h = branchIndex(hourBranch);
        if (h < 0 || month < 1) return "";
        // E.g. month 1 with the 子 hour gives 卯, and month 2 gives 寅. With the double %, month 12
        // and the 亥 hour give 4-12-11 = -19, which becomes 5, 巳.
        return palaceGanZhi(yearStem, branches[((4 - month - h) % 12 + 24) % 12]);
    }
    /** As getGanZhiByOffset, taking the next month once half a month (15 days) has passed the term. */
    public String getMonthGanZhiOffset(int month, int daysAfterTerm, String hourBranch, String yearStem) {
        // month % 12 + 1 wraps month 12 to 1.
        return getGanZhiByOffset(daysAfterTerm >= 15 ? month % 12 + 1 : month, hourBranch, yearStem);
    }
    /** 身宫: from 子 count the months forward, place the birth hour there and count forward to 酉. */
    public String termPalaceName(int month, String hourBranch, String yearStem) {
        int h = branchIndex(hourBranch);
        // E.g. month 1 with the 子 hour gives 0+9-0 = 9, 酉.
        return h < 0 || month < 1 ? "" : palaceGanZhi(yearStem, branches[((month - 1 + 9 - h) % 12 + 24) % 12]);
    }
    public void setTermGanZhi(int month, String hourBranch, String yearStem) { bodyPalace = termPalaceName(month, hourBranch, yearStem); }
    /** 胎元: the stem after the month stem and the branch three after the month branch, e.g. 丙寅 gives 丁巳. */
    public String monthPillarLabel(String monthGz) {
        // Needs a valid stem and a valid branch as the second character.
        if (monthGz == null || monthGz.length() < 2 || stemIndex(monthGz) < 0 || branchIndex(monthGz.substring(1, 2)) < 0) return "";
        return stems[(stemIndex(monthGz) + 1) % 10] + branches[(branchIndex(monthGz.substring(1, 2)) + 3) % 12];
    }
    /** Records the month pillar and its 胎元. */
    public void setMonthGanZhi(String gz) {
        monthGanZhi = gz == null ? "" : gz;
        // Derived from the stored value, so null input gives "".
        conceptionPillar = monthPillarLabel(monthGanZhi);
    }
    public static void setYearGanZhi(String gz) { yearGanZhi = gz == null ? "" : gz; }

    /**
     * Shen-sha of a branch for the recorded year pillar: 驿马, 桃花, 华盖, 将星 and 劫煞 from the year
     * branch's 三合 group; 天乙贵人, 禄 and 羊刃 from the year stem. The second argument, when a stem,
     * adds its 禄 and 贵人 on the branch too. Mode 1 (the 命宫 cell) prefixes "命"; names are joined by
     * spaces.
     */
    public String getShenSha(String branch, String other, int mode) {
        int b = branchIndex(branch);
        if (b < 0) return "";
        StringBuilder sb = new StringBuilder();
        // Without a recorded year branch, the 三合 stars are skipped.
        int y = yearGanZhi.length() >= 2 ? branchIndex(yearGanZhi.substring(1, 2)) : -1;
        if (y >= 0) {
            int g = 0;
            // Finds the year branch's 三合 group; each branch is in exactly one group.
            for (int i = 0; i < 4; i++) if (in(SAN_HE[i], y)) g = i;
            int head = SAN_HE[g][0], mid = SAN_HE[g][1], tomb = SAN_HE[g][2];
            // Counted from the head (长生): 驿马 is opposite it, 桃花 one after and 劫煞 nine after. E.g.
            // in 申子辰 years: 驿马 寅, 桃花 酉, 劫煞 巳.
            if (b == (head + 6) % 12) sb.append("驿马 ");
            if (b == (head + 1) % 12) sb.append("桃花 ");
            if (b == tomb) sb.append("华盖 ");
            if (b == mid) sb.append("将星 ");
            if (b == (head + 9) % 12) sb.append("劫煞 ");
        }
        appendStemStars(sb, stemIndex(yearGanZhi), b);
        // A second stem equal to the year stem is skipped, so its stars are not listed twice.
        if (stemIndex(other) >= 0 && stemIndex(other) != stemIndex(yearGanZhi)) appendStemStars(sb, stemIndex(other), b);
        String r = sb.toString().trim();
        return mode == 1 && r.length() > 0 ? "命" + r : r;
    }

    static final int[] LU = {2, 3, 5, 6, 5, 6, 8, 9, 11, 0};
    static final int[][] GUI_REN = {{1, 7}, {0, 8}, {11, 9}, {11, 9}, {1, 7}, {0, 8}, {1, 7}, {6, 2}, {3, 5}, {3, 5}};

    static void appendStemStars(StringBuilder sb, int s, int b) {
        if (s < 0) return;
        if (b == GUI_REN[s][0] || b == GUI_REN[s][1]) sb.append("天乙贵人 ");
        if (b == LU[s]) sb.append("禄 ");
        // 羊刃 is the branch after 禄 and applies to yang stems only; e.g. 甲 has 禄 寅 and 羊刃 卯.
        if (s % 2 == 0 && b == (LU[s] + 1) % 12) sb.append("羊刃 ");
    }
}
