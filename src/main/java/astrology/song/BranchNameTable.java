/*
 * Twelve branch names in reverse cycle order, from 亥 down to 子.
 */
package astrology.song;

public class BranchNameTable {



    public static final String[] branchNamesFromHai = {
      "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子"
    };

    public static final String[] NAMES = branchNamesFromHai;
}
