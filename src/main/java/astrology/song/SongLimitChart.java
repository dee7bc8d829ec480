/*
 * Lays out twelve life limits of fixed lengths starting at age 1. It answers which limit an age
 * falls in, and gives that limit's branch label, its stars and a year's offset from the birth
 * branch. Names and stars come from AppHelpers and the almanac enums.
 */
package astrology.song;

import a.b.k.AppHelpers;

import android.util.Log;

import app.almanac.ChartInput;
import app.almanac.EarthlyBranch;
import app.almanac.HeavenlyStem;
import app.almanac.ShenSha;

import app.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class SongLimitChart {

    public ChartInput chart;
    public int baseBranchIndex;
    public double[] limitStartAges;
    public double[] limitYears;
    public static final double[] LIMIT_YEARS = {15, 10, 11, 15, 8, 7, 11, 3.5, 4.5, 4.5, 5, 5};

    

    
    /**
     * 构造函数，初始化命宫限图计算所需的数据。
     *
     * @param chart             星命盘数据。
     * @param baseBranchIndex   起始地支索引。
     */
    public SongLimitChart(ChartInput chart, int baseBranchIndex) {
        this.chart = chart;
        this.baseBranchIndex = baseBranchIndex;
        limitStartAges = new double[12];
        limitYears = new double[12];
        double currentAge = 1.0;
        for (int i = 0; i < 12; i++) {
            limitStartAges[i] = currentAge;
            limitYears[i] = LIMIT_YEARS[i];
            // The starts run 1, 16, 26, 37, 52, 60, 67, 78, 81.5, 86, 90.5 and 95.5, and the last
            // limit ends at 100.5.
            currentAge += limitYears[i];
        }
        Log.d("SongLiuNian", StringUtils.newBuilder("limitStartAges = ").append(Arrays.toString(limitStartAges)).toString());
        Log.d("SongLiuNian", "limitYears = " + Arrays.toString(limitYears));
    }

    /**
     * 根据年龄查找对应的限星索引。
     *
     * @param age 年龄。
     * @return 限星索引和年龄偏移量。
     */
    public int[] findLimit(double age) {
        if (limitStartAges == null || limitYears == null) {
            return null;
        }
        if (age < limitStartAges[0]) {
            return null;
        }
        for (int i = 0; i < 12; i++) {
            // Example: age 40 falls in 37..52 and gives {3, 3}. Ages below 1, or at 100.5 and
            // above, give null.
            if (age < limitStartAges[i] + limitYears[i]) {
                return new int[]{i, (int) (age - limitStartAges[i])};
            }
        }
        return null;
    }

    /**
     * 获取指定限星索引对应的地支名称。
     *
     * @param limitIndex 限星索引。
     * @return 地支名称。
     */
    public String branchNameAt(double limitIndex) {
        // The fractional part of the index is dropped.
        int index = (int) limitIndex;
        return AppHelpers.yearGanZhi(baseBranchIndex + index);
    }

    /**
     * 将限星地支转换为地支枚举。
     *
     * @param branchName 干支名称。
     * @return 地支枚举。
     */
    public EarthlyBranch parseBranchStar(String branchName) {
        // Drops the first character and parses the rest as the branch.
        return EarthlyBranch.fromChineseName(branchName.substring(1));
    }

    /**
     * 查找干支对应的吉凶星。
     *
     * @param branchName 干支名称。
     * @return 吉凶星列表。
     */
    public List<List<ShenSha>> lookupStars(String branchName) {
        // The first character is parsed as the stem and the rest as the branch.
        String primaryBranch = branchName.substring(0, 1);
        String secondaryBranch = branchName.substring(1);
        HeavenlyStem heavenlyStem = HeavenlyStem.fromChineseName(primaryBranch);
        EarthlyBranch earthlyBranch = EarthlyBranch.fromChineseName(secondaryBranch);
        return AppHelpers.yearStarsByBranch(heavenlyStem, earthlyBranch, EarthlyBranch.子);
    }

    /**
     * 计算宫位偏移量。
     *
     * @param branchIndex 地支索引。
     * @return 偏移量。
     */
    public int yearOffset(int branchIndex) {
        // Counts the steps from the given branch back to the birth branch, with the +12 keeping
        // the difference non-negative; for example, ordinal 3 and index 5 give (3-5+12)%12 = 10.
        int offset = (chart.birthBranchValue.ordinal() - branchIndex % 12 + 12) % 12;
        return offset;
    }
}
