package astrology.ming;

public class BranchNames {



    /**
     * Same order as earthlyBranchNames: 丑 first, then backwards to 寅.
     */
    public static final String[] branchNames = {
      "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅"
    };

    /** The same names under the name ChartBuilder reads. */
    public static final String[] NAMES = branchNames;

    /** Per house: {mansion index, degrees past that mansion's start} where the house begins. */
    public static final double[][] HOUSE_OFFSETS = EarthlyBranches.branchWeights;
}
