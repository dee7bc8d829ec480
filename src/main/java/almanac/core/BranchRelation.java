/*
 * Describes how a day branch stands to the month branch: each is turned into its index in the 子 to
 * 亥 order, and every relation that matches adds its label.
 */
package almanac.core;

/**
 * 月支与日支的关系：相冲为月破日，另有六合、三刑、六害。
 */
public class BranchRelation {
    public String[] branches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    // 六合：子丑、寅亥、卯戌、辰酉、巳申、午未
    public String[] heBranch = {"丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅"};
    // 六害：子未、丑午、寅巳、卯辰、申亥、酉戌
    public String[] haiBranch = {"未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌", "酉", "申"};
    // 三刑：子刑卯，卯刑子，寅刑巳，巳刑申，申刑寅，丑刑戌，戌刑未，未刑丑，辰午酉亥自刑
    public String[] xingBranch = {"卯", "戌", "巳", "子", "辰", "申", "午", "丑", "寅", "酉", "未", "亥"};

    public String describe(String monthBranch, String dayBranch) {
        int m = indexOf(monthBranch);
        int d = indexOf(dayBranch);
        if (m < 0 || d < 0) {
            return "";
        }
        SeparatedAppender sb = new SeparatedAppender();
        // Clash is the branch six places on: month 子 (0) with day 午 gives (0+6)%12 = 6.
        if ((m + 6) % 12 == d) sb.append("月破日(日支冲月建)");
        if (heBranch[m].equals(dayBranch)) sb.append("日支合月建");
        // Checked both ways, since the table is one-way: 寅 punishes 巳, but 巳 punishes 申.
        if (xingBranch[m].equals(dayBranch) || xingBranch[d].equals(monthBranch)) sb.append("日支月建相刑");
        if (haiBranch[m].equals(dayBranch)) sb.append("日支月建相害");
        return sb.text;
    }

    /**
     * Gives -1 for a null or unknown branch, which makes describe return an empty string.
     */
    public int indexOf(String branch) {
        for (int i = 0; i < 12; i++) {
            if (branches[i].equals(branch)) return i;
        }
        return -1;
    }
}
