/*
 * Splits a life into twelve back-to-back limits starting at age 1, with lengths from
 * YEARS_PER_LIMIT, and maps an age to its limit and its whole year within that limit. It also
 * turns an age into a year label from startYear through AppHelpers. It parses stem and branch
 * texts by splitting off the first character. The chart's birth branch feeds the sign offset.
 */
package app.astro.data;

import a.b.k.AppHelpers;

import android.util.Log;

import app.almanac.ChartInput;
import app.almanac.EarthlyBranch;
import app.almanac.HeavenlyStem;
import app.almanac.ShenSha;

import java.util.Arrays;
import java.util.List;

public class LimitCalculator {
    /**
     * 十二限各限的年数
     */
    public static final double[] YEARS_PER_LIMIT = {
            15, 10, 11, 15, 8, 7, 11,
            4.5, 4.5, 4.5, 5, 5
    };

    public ChartInput chart;
    public int startYear;
    public double[] limitStartAges; // 每限起始岁数
    public double[] limitYears;     // 每限年数

    public LimitCalculator(ChartInput chartInput, int year) {
        this.chart = chartInput;
        this.startYear = year;
        limitStartAges = new double[12];
        limitYears = new double[12];
        // Start ages build up as 1, 16, 26, 37, 52, 60, 67, 78, 82.5, 87, 91.5 and 96.5. The last
        // limit ends at 101.5.
        double startAge = 1;
        for (int i = 0; i < 12; ++i) {
            limitStartAges[i] = startAge;
            limitYears[i] = YEARS_PER_LIMIT[i];
            startAge += YEARS_PER_LIMIT[i];
        }
        Log.d("QingLiuNian", "limitStartAges = " + Arrays.toString(limitStartAges));
        Log.d("QingLiuNian", "limitYears = " + Arrays.toString(limitYears));
    }

    /**
     * 根据年龄获取当前在哪一限（index: 0-11）和限中第几岁
     * @param currentAge 年龄
     * @return int[2] {限index, 限中岁数(0-based)} 或 null
     */
    public int[] getLimitIndex(double currentAge) {
        if (limitStartAges == null || limitYears == null) return null;
        // Ages below 1, and ages at or after 101.5 (through the final return), give null.
        if (currentAge < limitStartAges[0]) return null;
        for (int i = 0; i < 12; ++i) {
            if (currentAge < limitStartAges[i] + limitYears[i]) {
                // Age 30 first falls below an end at i=2 (26+11=37), giving {2, 4}. Age 83.7 gives
                // {8, 1}, because 82.5 <= 83.7 < 87.
                return new int[]{i, (int)(currentAge - limitStartAges[i])};
            }
        }
        return null;
    }

    /**
     * 获取某岁对应的年份文本
     * @param currentAge 年龄
     */
    public String getLimitYearLabel(double currentAge) {
        // The age is truncated toward zero before it is added, so ages 30.0 and 30.9 give the same
        // label.
        return AppHelpers.yearGanZhi(startYear + (int) currentAge);
    }

    /**
     * 从第二个字起解析为地支
     */
    public EarthlyBranch parseSign(String signText) {
        // signText must have at least one character, otherwise substring throws.
        String signName = signText.substring(1);
        return EarthlyBranch.fromChineseName(signName);
    }

    /**
     * 首字解析为天干、其余解析为地支，求出对应的列表
     */
    public List<List<ShenSha>> parseSignSequence(String signText) {
        String chineseOwner = signText.substring(0, 1);
        String chineseTarget = signText.substring(1);
        // The first character is read as the stem and the rest as the branch. The third argument
        // is always 子.
        return AppHelpers.yearStarsByBranch(HeavenlyStem.fromChineseName(chineseOwner), EarthlyBranch.fromChineseName(chineseTarget), EarthlyBranch.子);
    }

    /**
     * 生年地支序号与限序号之差
     * @param limitIndex 限index
     * @return 偏移量 (0-11)
     */
    public int getStartSignOffset(int limitIndex) {
        // % binds tighter than -, so only limitIndex is reduced. With birth ordinal 2 and limit 5,
        // ii = -3 and the result is 9.
        int ii = chart.birthBranchValue.ordinal() - limitIndex % 12;
        // 差值可能为负，所以先加12再对12取余。
        return (ii + 12) % 12;
    }
}
