/*
 * Maps ecliptic longitudes to earthly-branch houses and to lunar mansions. A branch's start
 * longitude is the start of the mansion it begins in, plus that branch's in-mansion offset.
 * branchForLongitude tests a longitude against each branch's span, which ends where the branch of
 * the previous ordinal starts. mansionForLongitude walks the cumulative mansion starts and returns
 * the mansion index with a 1-based degree.
 */
package app.almanac;

import android.util.Log;

/**
 * 十二宫 + 二十八宿 映射
 *
 * 宫起点 = 起始宿的起点经度 + branchWidths[index] - 1
 */
public class ZodiacMapper {

    /** 黄经所在的地支宫 */
    public static EarthlyBranch branchForLongitude(double x) {
        // 归一化到 0-360
        double xStar = (x + 360.0) % 360.0;

        // 遍历每个地支
        for (EarthlyBranch branch : EarthlyBranch.values()) {
            // xStar lies in [0, 360) for any x of at least -360; for example -30 becomes 330 and
            // 400 becomes 40. Inputs below -360 stay negative.
            double start = branchStartLongitude(branch);
            // The ordinal minus one, wrapped by +12, picks the branch whose start ends this span;
            // 子 (ordinal 0) ends where 亥 starts, giving 子 the span 109.55 to 140.27.
            double end = branchStartLongitude(EarthlyBranch.values()[(branch.ordinal() - 1 + 12) % 12]);
            // A branch whose range crosses 0° gets 360 added to its end.
            if (end < start) {
                end += 360.0;
            }
            // Longitudes just past 0° are also tried shifted up by 360 for such a branch.
            if (start <= end) {
                // 辰 spans 357.49 to 22.58, which becomes 382.58. For x = 5, the test 5 ≥ 357.49
                // fails, but 365 falls in the span, so 辰 is returned. If no span matches, 子 is
                // returned.
                if ((xStar >= start && xStar < end) || (xStar + 360.0 >= start && xStar + 360.0 < end)) {
                    return branch;
                }
            }
        }

        // 默认返回子宫
        return EarthlyBranch.子;
    }




    /** 各地支宫起点所在的宿索引 */
    public static final int[] branchMansions = {9, 7, 5, 2, 27, 25, 23, 21, 18, 16, 14, 11};

    /** 各地支宫起点在所在宿内的度数（从 1 起） */
    public static final double[] branchWidths = new double[] {
            2.06, 2.77, 3.01, 1.15, 10.08,
            15.26, 3.87, 9.35,
            6.88, 3.75,
            1.74, 12.65
    };

    /** 地支宫的起始黄经 */
    public static double branchStartLongitude(EarthlyBranch branch) {
        int ordinal = branch.ordinal();
        int mansion = branchMansions[ordinal];
        // For 子, branchMansions[0] = 9 and mansionStarts[9] = 108.49, so the start is 2.06 − 1 +
        // 108.49 = 109.55.
        return branchWidths[ordinal] - 1.0 + LunarMansionTable.mansionStarts[mansion];
    }

    /** 黄经所在的宿：返回 {宿索引, 宿内度数} */
    public static int[] mansionForLongitude(double xEcl) {
        // 归一化经度到 [0,360)
        double lon = (xEcl + 360.0) % 360.0;
        // Logs under the tag MAPPING on every call and for every mansion it tests.
        Log.d("MAPPING", "longitude = " + xEcl + " (归一化后: " + lon + ")");
        // 遍历所有二十八宿，找出 lon 落在哪个宿内
        for (int i = 0; i < 28; i++) {
            double start = LunarMansionTable.mansionStarts[i];
            double end   = start + LunarMansionTable.mansionWidths[i];
            Log.d("MAPPING", i + " start=" + start + " end=" + end);
            // Starts ascend, so the first mansion whose end exceeds lon is the one that contains
            // it, because all earlier mansions ended at or before lon.
            if (lon < end) {
                // 找到区间，计算宿内第几度（从1开始）
                int du = 1 + (int) Math.floor(lon - start);
                if (du < 1) du = 1;
                // Caps the degree at the truncated width: lon 12.5 in mansion 0 (width 12.87)
                // gives 13, which is cut to 12.
                if (du > LunarMansionTable.mansionWidths[i])
                    du = (int) LunarMansionTable.mansionWidths[i];
                Log.d("MAPPING", "命中宿索引 " + i + "，度数 " + du);
                return new int[]{i, du};
            }
        }
        // 保险值
        return new int[]{0, 1};
    }
}
