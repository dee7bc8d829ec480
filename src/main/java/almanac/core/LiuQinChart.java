/*
 * Keeps the four pillars (year, month, day, hour) and one year stem. liuQinOf splits a pillar into
 * its stem and its branch and asks StemBranchTable for each one's relation to that stem. toString
 * then prints one labelled row per pillar. Until setNianMing supplies a one-character stem, every
 * relation is empty.
 */
package almanac.core;

/**
 * 日课四柱各干支对年命天干的六亲，toString 给出逐柱一行的文字。
 */
public class LiuQinChart {
    public String[] pillars;
    public String[] labels = {"年", "月", "日", "时"};
    public String nianMingStem = "";

    public LiuQinChart(String yearPillar, String monthPillar, String dayPillar, String timePillar) {
        pillars = new String[]{yearPillar, monthPillar, dayPillar, timePillar};
    }

    public void setNianMing(String stem) {
        nianMingStem = stem == null ? "" : stem;
    }

    /** 第 i 柱（0 年 … 3 时）天干与地支的六亲，以"/"分隔；柱不足两字时为空 */
    public String liuQinOf(int i) {
        String p = pillars[i];
        // For example, "甲子" passes this check, while a null or one-character pillar gives "".
        if (p == null || p.length() != 2 || nianMingStem.length() != 1) {
            return "";
        }
        return StemBranchTable.stemLiuQin(nianMingStem, p.substring(0, 1)) + "/"
                + StemBranchTable.branchLiuQin(nianMingStem, p.substring(1, 2));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            if (i > 0) sb.append("\n");
            sb.append(labels[i]).append(pillars[i] == null ? "" : pillars[i]).append(" ").append(liuQinOf(i));
        }
        return sb.toString();
    }
}
