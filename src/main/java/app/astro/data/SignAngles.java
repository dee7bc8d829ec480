/*
 * Maps an earthly branch to a 30-degree span. SIGN_INDEXES reverses the order by the branch's
 * ordinal.
 */
package app.astro.data;

import app.almanac.EarthlyBranch;

public class SignAngles {
    public static final int[] SIGN_INDEXES = new int[]{10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11};

    public static double getSignEndDegree(EarthlyBranch earthlyBranch) {
        // Ordinal 0 maps to index 10, giving 300..330. Ordinal 10 gives 0..30, and ordinal 11
        // gives 330..360.
        double d = ((double) (SIGN_INDEXES[earthlyBranch.ordinal()] + 1)) * 30.0d;
        return d >= 360.0d ? 360.0d : d;
    }

    public static double getSignStartDegree(EarthlyBranch earthlyBranch) {
        return ((double) SIGN_INDEXES[earthlyBranch.ordinal()]) * 30.0d;
    }

    /**
     * OFFSETS is the same array object, so a write through either name changes both.
     */
    public static final int[] OFFSETS = SIGN_INDEXES;
}
