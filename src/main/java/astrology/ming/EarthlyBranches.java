/*
 * Twelve branch names, running from 丑 backwards round to 寅, and for each branch a pair: a
 * whole-number index within 0..27 and a fractional degree value.
 */
package astrology.ming;

public class EarthlyBranches {

    public static final String[] earthlyBranchNames = {
       "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅"
    };



    public static final double[][] branchWeights = {
      {7.0, 2.77},
      {9.0, 2.06},
      {11.0, 12.65},
      {14.0, 1.74},
      {16.0, 3.75},
      {18.0, 6.88},
      {21.0, 9.35},
      {23.0, 3.87},
      {25.0, 15.26},
      {27.0, 10.08},
      {2.0, 1.15},
      {5.0, 3.01}
    };

    public static final String[] NAMES = earthlyBranchNames;
}
