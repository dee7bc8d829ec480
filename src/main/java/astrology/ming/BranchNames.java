package astrology.ming;

public class BranchNames {



    /**
     * Same order as earthlyBranchNames: 丑 first, then backwards to 寅.
     */
    public static final String[] branchNames = {
      "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅"
    };
}
