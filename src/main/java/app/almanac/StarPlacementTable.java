/*
 * Places a ShenSha star by looking up the given branch's ordinal in one of nineteen 12-entry
 * tables and turning the result back into an EarthlyBranch. The three methods each cover a
 * separate set of stars and return null for any star outside their set.
 */
package app.almanac;

/**
 * Lookup tables mapping an earthly branch (by ordinal) to the branch a star falls in.
 */
public class StarPlacementTable {

    /**
     * Runs in blocks of three: ordinals 0-2 give 8-10, 3-5 give 5-7, 6-8 give 2-4, and 9-11 give
     * 11, 0, 1. yueShaMap holds the same values.
     */
    public static final int[] fliMap = {8, 9, 10, 5, 6, 7, 2, 3, 4, 11, 0, 1};

    /**
     * Equals (9 - ordinal) mod 12; for example, ordinal 10 gives -1 + 12 = 11.
     */
    public static final int[] tianXiMap = {9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11, 10};

    public static final int[] hongLuanMap = {3, 2, 1, 0, 11, 10, 9, 8, 7, 6, 5, 4};

    /**
     * Equals (ordinal + 6) mod 12, so ordinal 7 gives 13 - 12 = 1.
     */
    public static final int[] tianXiongMap = {6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5};

    public static final int[] xueJiMap = {7, 6, 5, 4, 3, 2, 1, 0, 11, 10, 9, 8};

    /**
     * Swaps each even ordinal with the odd one after it: 4 gives 5 and 5 gives 4.
     */
    public static final int[] xueZhiMap = {1, 0, 3, 2, 5, 4, 7, 6, 9, 8, 11, 10};

    public static final int[] chanXingMap = {3, 2, 1, 0, 11, 10, 9, 8, 7, 6, 5, 4};

    public static final int[] diSangMap = {5, 4, 3, 2, 1, 0, 11, 10, 9, 8, 7, 6};

    /**
     * Equals (ordinal + 4) mod 12. wuGuiMap, jianFengMap and yueFuMap hold the same values.
     */
    public static final int[] guanFuMap = {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3};

    /**
     * Equals (ordinal + 10) mod 12, so ordinal 0 gives 10. tianJieMap is identical.
     */
    public static final int[] tianGouMap = {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    public static final int[] wuGuiMap = {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3};

    public static final int[] tianJieMap = {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    public static final int[] jianFengMap = {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3};

    public static final int[] yueShaMap = {8, 9, 10, 5, 6, 7, 2, 3, 4, 11, 0, 1};

    public static final int[] yueLianMap = {6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5};

    public static final int[] yueFuMap = {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3};

    /**
     * This table is not a single shift or reflection: values fall from 0 to 9 and then rise again,
     * and several outputs repeat, for example ordinals 1 and 5 both give 11.
     */
    public static final int[] zhuShouMap = {0, 11, 10, 9, 10, 11, 0, 1, 2, 3, 2, 3};

    /**
     * Equals (2 * ordinal) mod 12, so it yields only even values; ordinal 7 gives 14 - 12 = 2.
     */
    public static final int[] tianHaoMap = {0, 2, 4, 6, 8, 10, 0, 2, 4, 6, 8, 10};

    /**
     * Equals (2 * ordinal + 9) mod 12, so it yields only odd values; ordinal 2 gives 13 - 12 = 1.
     */
    public static final int[] diHaoMap = {9, 11, 1, 3, 5, 7, 9, 11, 1, 3, 5, 7};

    // Returns null when the star is not handled by this group.
    public static EarthlyBranch placeStarGroupOne(EarthlyBranch earthlyBranch, ShenSha shenSha) {
        // A null branch throws here, and the ordinal must lie in 0-11 to index the 12-entry
        // tables.
        int ordinal = earthlyBranch.ordinal();
        int i;
        if (shenSha == ShenSha.飞廉) {
            i = fliMap[ordinal];
        } else if (shenSha == ShenSha.天喜) {
            i = tianXiMap[ordinal];
        } else if (shenSha == ShenSha.红鸾) {
            i = hongLuanMap[ordinal];
        } else if (shenSha == ShenSha.天雄) {
            i = tianXiongMap[ordinal];
        } else if (shenSha == ShenSha.血忌) {
            i = xueJiMap[ordinal];
        } else if (shenSha == ShenSha.血支) {
            i = xueZhiMap[ordinal];
        } else if (shenSha == ShenSha.产星) {
            i = chanXingMap[ordinal];
        } else if (shenSha == ShenSha.地丧) {
            i = diSangMap[ordinal];
        } else {
            // The value -1 marks a star this group does not place, including a null ShenSha.
            i = -1;
        }
        if (i >= 0) {
            // Converts the table value back to a constant by ordinal, so EarthlyBranch must
            // declare at least 12 constants.
            return EarthlyBranch.values()[i];
        }
        return null;
    }

    /**
     * Uses the same lookup scheme for five stars, all of whose tables are forward shifts of 4 or
     * 10; any other star gives null.
     */
    public static EarthlyBranch placeStarGroupTwo(EarthlyBranch earthlyBranch, ShenSha shenSha) {
        int ordinal = earthlyBranch.ordinal();
        int i;
        if (shenSha == ShenSha.官符) {
            i = guanFuMap[ordinal];
        } else if (shenSha == ShenSha.天狗) {
            i = tianGouMap[ordinal];
        } else if (shenSha == ShenSha.五鬼) {
            i = wuGuiMap[ordinal];
        } else if (shenSha == ShenSha.天解) {
            i = tianJieMap[ordinal];
        } else if (shenSha == ShenSha.剑锋) {
            i = jianFengMap[ordinal];
        } else {
            i = -1;
        }
        if (i >= 0) {
            return EarthlyBranch.values()[i];
        }
        return null;
    }

    /**
     * Uses the same scheme for six stars. For example, 天耗 on ordinal 3 reads tianHaoMap[3] = 6 and
     * returns EarthlyBranch.values()[6].
     */
    public static EarthlyBranch placeStarGroupThree(EarthlyBranch earthlyBranch, ShenSha shenSha) {
        int ordinal = earthlyBranch.ordinal();
        int i;
        if (shenSha == ShenSha.月煞) {
            i = yueShaMap[ordinal];
        } else if (shenSha == ShenSha.月廉) {
            i = yueLianMap[ordinal];
        } else if (shenSha == ShenSha.月符) {
            i = yueFuMap[ordinal];
        } else if (shenSha == ShenSha.注受) {
            i = zhuShouMap[ordinal];
        } else if (shenSha == ShenSha.天耗) {
            i = tianHaoMap[ordinal];
        } else if (shenSha == ShenSha.地耗) {
            i = diHaoMap[ordinal];
        } else {
            i = -1;
        }
        if (i >= 0) {
            return EarthlyBranch.values()[i];
        }
        return null;
    }
}
