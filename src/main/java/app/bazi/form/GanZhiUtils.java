/*
 * Static lookups over small integer codes and Chinese names. Numbers 1 to 12 map to trigrams,
 * elements and yin or yang, branch names map back to 1 to 12, and element pairs are tested against
 * the overcoming and generating cycles. getTrigramRelation chains getTrigram into
 * GuaOutcome.getOutcome, and the two number-based cycle tests go through getElement before the
 * string tests. No method keeps state, and unmatched inputs fall through to an empty string, 0, 阴
 * or false.
 */
package app.bazi.form;

import app.dorrorel.listener.GuaOutcome;
import app.dorrorel.listener.GanZhiTable;

/**
 * 卦象、干支、五行辅助工具类
 * <p>
 * 提供卦象、干支、五行、地支关系等辅助方法。
 */
public class GanZhiUtils {

    /**
     * 根据数字获取八卦
     * 1 -> 坎, 2/3 -> 艮, 4 -> 震, 5/6 -> 巽, 7 -> 离, 8/9 -> 坤, 10 -> 兑, 11/12 -> 乾
     */
    public static String getTrigram(int n) {
        // Any number outside 1 to 12 returns an empty string, which getTrigramRelation uses to
        // detect invalid input.
        if (n == 1) {
            return "坎";
        } else if (n == 2 || n == 3) {
            return "艮";
        } else if (n == 4) {
            return "震";
        } else if (n == 5 || n == 6) {
            return "巽";
        } else if (n == 7) {
            return "离";
        } else if (n == 8 || n == 9) {
            return "坤";
        } else if (n == 10) {
            return "兑";
        } else if (n == 11 || n == 12) {
            return "乾";
        }
        return "";
    }

    /**
     * 根据索引获取六十甲子
     */
    public static String getSexagenaryCycle(int index) {
        // The index must be non-negative, since a negative remainder is not a valid array index.
        // For example, 61 reads entry 1.
        return GanZhiTable.sexagenaryNames[index % 60];
    }

    /**
     * 根据游星名称获取对应的数字
     */
    public static String getGuaNumbers(String name) {
        // The two numbers in each answer differ by 5, and an unknown name returns an empty string.
        if (name.equals("生气")) {
            return "3、8";
        } else if (name.equals("天医")) {
            return "5、10";
        } else if (name.equals("延年")) {
            return "4、9";
        } else if (name.equals("六煞")) {
            return "1、6";
        } else if (name.equals("祸害")) {
            return "5、10";
        } else if (name.equals("绝命")) {
            return "4、9";
        } else if (name.equals("五鬼")) {
            return "2、7";
        } else if (name.equals("比合")) {
            return "3、8";
        }
        return "";
    }

    /**
     * 地支转为数字索引
     */
    public static int getBranchIndex(String branch) {
        // Each assignment keeps the previous value unless its branch matches, so 子 gives 1, 亥
        // gives 12, and any other text leaves 0.
        int index = 0;
        index = branch.equals("子") ? 1 : index;
        index = branch.equals("丑") ? 2 : index;
        index = branch.equals("寅") ? 3 : index;
        index = branch.equals("卯") ? 4 : index;
        index = branch.equals("辰") ? 5 : index;
        index = branch.equals("巳") ? 6 : index;
        index = branch.equals("午") ? 7 : index;
        index = branch.equals("未") ? 8 : index;
        index = branch.equals("申") ? 9 : index;
        index = branch.equals("酉") ? 10 : index;
        index = branch.equals("戌") ? 11 : index;
        index = branch.equals("亥") ? 12 : index;
        return index;
    }

    /**
     * 取两卦组合对应的游星
     * 同卦 -> 比合，否则 -> GuaOutcome.getOutcome（伏位按比合计）
     */
    public static String getTrigramRelation(int a, int b) {
        // Either number outside 1 to 12 returns an empty string. Equality is tested on the
        // numbers, so 2 and 3, both 艮, skip the a == b shortcut and reach GuaOutcome.getOutcome
        // with the same trigram twice. Any 伏位 there is mapped to 比合.
        String trigramA;
        String trigramB;
        String relation = "";
        trigramA = getTrigram(a);
        trigramB = getTrigram(b);
        if (trigramA.length() >= 1 && trigramB.length() >= 1) {
            relation = "比合";
            if (a == b) {
                relation = "比合";
            } else {
                relation = GuaOutcome.getOutcome(trigramA, trigramB);
                if (relation.equals("伏位")) {
                    relation = "比合";
                }
            }
        }
        return relation;
    }

    /**
     * 根据数字获取五行
     * 1/2/12 -> 水, 4/5 -> 木, 6/7 -> 火, 3/8/9 -> 土, 10/11 -> 金
     */
    public static String getElement(int n) {
        // Numbers outside 1 to 12 return an empty string.
        String element = "";
        if (n == 1 || n == 2 || n == 12) {
            element = "水";
        } else if (n == 4 || n == 5) {
            element = "木";
        } else if (n == 6 || n == 7) {
            element = "火";
        } else if (n == 3 || n == 8 || n == 9) {
            element = "土";
        } else if (n == 10 || n == 11) {
            element = "金";
        }
        return element;
    }

    /**
     * 根据数字获取阴阳
     * 阳: 1,2,3,4,11,12；其余为阴
     */
    public static String getYinYang(int n) {
        // Every value not listed, including 0 and negatives, counts as 阴.
        String yinYang = "阴";
        if (n == 1 || n == 2 || n == 3 || n == 4 || n == 11 || n == 12) {
            yinYang = "阳";
        }
        return yinYang;
    }

    /**
     * 判断两数五行是否相同
     */
    public static boolean isSameElement(int a, int b) {
        // Two numbers outside 1 to 12 both map to an empty string and so count as the same
        // element.
        String ea = getElement(a);
        String eb = getElement(b);
        return ea.equals(eb);
    }

    /** 判断 a 是否被 b 所克 */
    public static boolean isOvercomingTrigram(int a, int b) {
        // The numbers are turned into elements first. For example, 4 (木) and 10 (金) give true.
        return isOvercomingElement(getElement(a), getElement(b));
    }

    /** 判断 a 是否为 b 所生 */
    public static boolean isDrainingTrigram(int a, int b) {
        // For example, 4 (木) and 1 (水) give true, while the reverse order gives false.
        return isDrainingElement(getElement(a), getElement(b));
    }

    /**
     * 判断 a 是否被 b 所克：金克木，水克火，木克土，火克金，土克水
     */
    public static boolean isOvercomingElement(String a, String b) {
        // The argument order matters: the first argument is the one overcome. For example, (木, 金)
        // is true but (金, 木) is false, and any unlisted text gives false.
        if (a.equals("木") && b.equals("金")) {
            return true;
        } else if (a.equals("火") && b.equals("水")) {
            return true;
        } else if (a.equals("土") && b.equals("木")) {
            return true;
        } else if (a.equals("金") && b.equals("火")) {
            return true;
        } else if (a.equals("水") && b.equals("土")) {
            return true;
        }
        return false;
    }

    /**
     * 判断 a 是否为 b 所生：水生木，木生火，火生土，土生金，金生水
     */
    public static boolean isDrainingElement(String a, String b) {
        // The first argument is the one generated. For example, (木, 水) is true but (水, 木) is
        // false, and any unlisted text gives false.
        if (a.equals("木") && b.equals("水")) {
            return true;
        } else if (a.equals("火") && b.equals("木")) {
            return true;
        } else if (a.equals("土") && b.equals("火")) {
            return true;
        } else if (a.equals("金") && b.equals("土")) {
            return true;
        } else if (a.equals("水") && b.equals("金")) {
            return true;
        }
        return false;
    }
}
