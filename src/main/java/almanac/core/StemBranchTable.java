/*
 * Lookup helpers for stems, branches and the five elements. They cover a solar-term table queried
 * by hasEntry, a fixed stem–branch pair test, and static index arithmetic that maps stems and
 * branches to elements. stemLiuQin and branchLiuQin convert both of their arguments to elements,
 * and liuQinOf then works on the elements' positions in ELEMENTS. Unknown inputs fall through to
 * -1 or the empty string.
 */
package almanac.core;

public class StemBranchTable {
    // 天干对照表
    public String[][] table = {
            {"干", "雨水", "春分", "谷雨", "小满", "夏至", "大暑", "处暑", "秋分", "霜降", "小雪", "冬至"},
            {"甲", "卯酉", "时时", "时时", "时时", "时时", "时时", "酉时", "寅申", "丑未", "午子", "巳亥"},
            {"乙", "戌时", "酉时", "时时", "时时", "戌时", "酉时", "申时", "卯未", "寅午", "丑巳", "子辰"},
            {"丙", "亥时", "戌时", "时时", "戌时", "酉时", "申时", "未时", "未时", "卯巳", "辰寅", "丑时"},
            {"丁", "丑时", "子时", "酉亥", "申戌", "未时", "午时", "巳时", "辰时", "卯时", "时时", "卯时"},
            {"戊", "卯酉", "寅申", "丑未", "子午", "巳亥", "辰戌", "卯酉", "时时", "时时", "时时", "时时"},
            {"己", "寅时", "丑酉", "子申", "未亥", "午戌", "巳时", "辰时", "卯时", "时时", "时时", "辰时"},
            {"庚", "卯酉", "寅申", "丑未", "子午", "巳亥", "辰戌", "卯酉", "时时", "时时", "时时", "时时"},
            {"辛", "申时", "卯未", "寅午", "丑巳", "子辰", "卯亥", "戌时", "酉时", "时时", "时时", "时时"},
            {"壬", "未时", "午时", "巳时", "寅辰", "卯丑", "子寅", "亥时", "戌时", "酉时", "时时", "时时"},
            {"癸", "巳时", "辰时", "卯时", "寅时", "时时", "寅时", "丑时", "子时", "酉亥", "申戌", "未酉"},
    };

    /**
     * Finds the column among the header's solar terms (index 0 is skipped, so "干" never matches)
     * and the stem among rows 1 to 10. It then tests whether that cell contains target; for
     * example, column "春分", stem "乙" and target "酉" read "酉时" and return true. If either lookup
     * fails, the result is false.
     */
    public boolean hasEntry(String column, String stem, String target) {
        boolean b1 = false, b2 = false;
        int idx1 = 0, idx2 = 0, j, k;
        for (j = 1; j < 12; j++) {
            if (table[0][j].equals(column)) {
                for (k = 1; k < 11; k++) {
                    if (table[k][0].equals(stem)) {
                        b2 = true;
                        idx2 = k;
                    }
                }
                b1 = true;
                idx1 = j;
            }
        }
        return (b1 && b2 && table[idx2][idx1].contains(target));

    }
    /**
     * 判断天干与地支是否属于下列固定组合
     */
    public boolean isGuiRen(String stem, String branch) {
        return  (stem.equals("甲") || stem.equals("戊")) && (branch.equals("丑") || branch.equals("未")) ||
                (stem.equals("乙") || stem.equals("己")) && (branch.equals("子") || branch.equals("申")) ||
                (stem.equals("丙") || stem.equals("丁")) && (branch.equals("亥") || branch.equals("酉")) ||
                (stem.equals("壬") || stem.equals("癸")) && (branch.equals("卯") || branch.equals("巳")) ||
                (stem.equals("辛") || stem.equals("庚")) && (branch.equals("寅") || branch.equals("午"));
    }

    public static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] ELEMENTS = {"木", "火", "土", "金", "水"};

    /** 地支序号，子为0；非地支为-1 */
    public static int branchIndex(String branch) {
        for (int i = 0; i < 12; i++) {
            if (BRANCHES[i].equals(branch)) return i;
        }
        return -1;
    }

    /** 天干五行 */
    public static String jyPhase(String stem) {
        for (int i = 0; i < 10; i++) {
            // Stems pair off onto elements by i / 2; for example, 丙 at index 2 gives ELEMENTS[1],
            // 火.
            if (STEMS[i].equals(stem)) return ELEMENTS[i / 2];
        }
        return "";
    }

    /** 地支五行 */
    public static String getCorrespondingStem(String branch) {
        String[] wx = {"水", "土", "木", "木", "土", "火", "火", "土", "金", "金", "土", "水"};
        int i = branchIndex(branch);
        return i < 0 ? "" : wx[i];
    }

    /** 五行 source 生 target 时为真 */
    public static boolean isCombinable(String target, String source) {
        int t = elementIndex(target);
        int s = elementIndex(source);
        // Elements are ordered so that each produces the next, wrapping at five; for example, 水 at
        // 4 gives (4+1)%5 = 0, which is 木.
        return t >= 0 && s >= 0 && (s + 1) % 5 == t;
    }

    public static int elementIndex(String element) {
        for (int i = 0; i < 5; i++) {
            if (ELEMENTS[i].equals(element)) return i;
        }
        return -1;
    }

    /** 以日干五行论他五行的六亲：同我兄弟，我生子孙，我克妻财，克我官鬼，生我父母 */
    public static String liuQinOf(String dayElement, String element) {
        int d = elementIndex(dayElement);
        int e = elementIndex(element);
        if (d < 0 || e < 0) return "";
        String[] names = {"兄弟", "子孙", "妻财", "官鬼", "父母"};
        // The difference of the two positions mod five picks the relation; for example, day 木 (0)
        // with 金 (3) gives names[3], 官鬼. Adding 5 keeps the operand non-negative.
        return names[(e - d + 5) % 5];
    }

    public static String stemLiuQin(String dayStem, String stem) {
        return liuQinOf(jyPhase(dayStem), jyPhase(stem));
    }

    public static String branchLiuQin(String dayStem, String branch) {
        return liuQinOf(jyPhase(dayStem), getCorrespondingStem(branch));
    }
}
