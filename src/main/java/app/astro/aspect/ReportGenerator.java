/*
 * Holds one chart and a StringBuilder report. It offers lookups that turn star longitudes into
 * house indices and branches, and a section that appends yearly trigger texts to the report. House
 * placement uses the chart's start and end boundaries, falling back to equal 30° houses when
 * either array is null. When star longitudes are missing, a longitude is rebuilt from the star's
 * mansion index and offset. Text for each trigger aspect comes from BaziFortune's yearly table,
 * first by a pair-specific key and then by a generic template.
 */
package app.astro.aspect;

import android.util.Log;

import app.almanac.ChartInput;
import app.almanac.EarthlyBranch;
import app.almanac.LunarMansionTable;
import app.almanac.Planet;

import java.util.List;

public class ReportGenerator {

    public boolean enabled = false;

    public StringBuilder report;
    public ChartInput chart;
    /**
     * The constructor only logs whether boundaries and longitudes are present; it neither
     * validates nor rejects the chart.
     */
    public ReportGenerator(ChartInput chart) {
        this.chart = chart;
        this.report = new StringBuilder();
        if (chart.yinYangPositions != null && chart.yinYangPositions.length == 12) {
            Log.d("report", "宫位边界存在，示例: 宫0起始=" + chart.yinYangPositions[0]);
        } else {
            Log.d("report", "宫位边界缺失！houseStartLong is null or length !=12");
        }
        if (chart.shenPositions != null) {
            Log.d("report", "星曜经度数组存在，长度=" + chart.shenPositions.length);
        } else {
            Log.d("report", "星曜经度数组缺失！");
        }
    }
    /**
     * Indexed by house index, so houseName throws for anything outside 0–11, including the -1 that
     * signIndexOf can return.
     */
    private static final String[] HOUSE_NAMES = {"命宫", "财帛", "兄弟", "田宅", "男女", "奴仆", "妻妾", "疾厄", "迁移", "官禄", "福德", "相貌"};

    public final String houseName(int houseIdx) {
        return HOUSE_NAMES[houseIdx];
    }

    public final String planetName(Planet p) {
        // Names are chosen by ordinal, so they follow Planet's first eleven constants in this
        // order; higher ordinals give an empty string.
        switch (p.ordinal()) {
            case 0:  return "太阳";
            case 1:  return "太阴";
            case 2:  return "木星";
            case 3:  return "火星";
            case 4:  return "土星";
            case 5:  return "金星";
            case 6:  return "水星";
            case 7:  return "罗睺";
            case 8:  return "计都";
            case 9:  return "月孛";
            case 10: return "紫炁";
            default: return "";
        }
    }

    /** 将黄道经度换算为宫位索引 0~11（宫位边界缺失时按等宫制） */
    public final int signIndexOf(double startDeg) {
        // 标准化至 0-360°
        double normalized = startDeg % 360.0;
        if (normalized < 0) normalized += 360.0;

        double[] yinyangPositions = chart.yinYangPositions;
        double[] ziweiPositions = chart.ziweiPositions;

        // 检查数据是否完备
        if (yinyangPositions == null || ziweiPositions == null) {
            Log.w("ReportGen", "宫位边界缺失，降级为等宫制");
            // Equal houses: 95° gives house 3, and % 12 keeps a value that rounded to 360 within
            // range.
            return (int) (normalized / 30.0) % 12;
        }

        // Reads twelve entries from each array, so both need at least twelve values. The first
        // match wins, and a house whose start is greater than its end wraps through 0° by the OR
        // test.
        for (int i = 0; i < 12; i++) {
            double start = yinyangPositions[i] % 360.0;
            double end = ziweiPositions[i] % 360.0;
            if (start <= end) {
                if (normalized >= start && normalized < end) {
                    return i;
                }
            } else {
                if (normalized >= start || normalized < end) {
                    return i;
                }
            }
        }
        return -1; // 未找到时返回 -1
    }

    /** 获取第 signIdx 宫对应的地支 */
    public final EarthlyBranch signAt(int signIdx) {
        // Uses the chart's branch per house when it exists and the index is in range.
        if (chart.branchArray != null && signIdx >= 0 && signIdx < 12) {
            return chart.branchArray[signIdx];
        }
        // 数据缺失时按地支顺序回退
        EarthlyBranch[] zodiac = EarthlyBranch.values();
        // The fallback uses plain branch order; a negative index stays negative after % 12, so
        // signIdx must be non-negative here.
        return zodiac[signIdx % 12];
    }

    /** 判断某星曜是否落入指定宫位（根据经度数据动态计算） */
    public final boolean isPlanetInSign(Planet p, int targetSignIdx) {
        int planetIdx = p.ordinal(); // 注意：ordinal() 必须与 shenPositions 的索引一致
        int planetSign = signOfPlanet(planetIdx);
        return planetSign == targetSignIdx;
    }

    /** 获取第 planetIdx 颗星所在的宫位索引 */
    public final int signOfPlanet(int planetIdx) {
        // Falls back when longitudes are absent or too short to include this star.
        if (chart.shenPositions == null || planetIdx >= chart.shenPositions.length) {
            // 降级：如果经度数据缺失，回退到宿度计算
            Log.w("ReportGen", "星曜经度数组缺失，使用宿度计算");
            // The fallback reads palaceOrders and planetPositions at planetIdx, so both must cover
            // it; a mansion index outside 0–27 yields -1.
            int mIdx = chart.palaceOrders[planetIdx];
            double offset = chart.planetPositions[planetIdx];
            double[] starts = LunarMansionTable.mansionStarts;
            if (mIdx >= 0 && mIdx < 28) {
                // Longitude = mansion start + offset − 1; a start of 100 with offset 3 gives 102
                // before the house lookup.
                return signIndexOf(starts[mIdx] + offset - 1.0);
            }
            return -1;
        }
        // 正常情况：使用精确黄道经度
        return signIndexOf(chart.shenPositions[planetIdx]);
    }

    /**
     * Appends a header, one line for each aspect in chart.minorLimits whose text resolves, then a
     * blank line; a null list still writes the header and the blank line.
     */
    public final void appendYearlyTriggers() {
        report.append("【流年触发】\n");
        List<Aspect> tr = chart.minorLimits;
        if (tr != null) {
            for (Aspect a : tr) {
                String aspStr = a.type.symbol;
                // The aspect's star indices are used directly as Planet ordinals.
                Planet p1 = Planet.values()[a.firstIndex];
                Planet p2 = Planet.values()[a.secondIndex];
                // 调用 BaziFortune 的公共方法，由它完成映射
                String pl = BaziFortune.shortName(p1);
                String sl = BaziFortune.shortName(p2);
                String text;
                if (pl != null && sl != null) {
                    // The specific key joins both short names around the aspect symbol, such as
                    // 流{p1}_冲_本命{p2}.
                    String key = "流" + pl + "_" + aspStr + "_本命" + sl;
                    if (BaziFortune.yearlyFortunes.containsKey(key)) {
                        text = BaziFortune.yearlyFortunes.get(key);
                    } else {
                        String fallback = "通用_" + aspStr;
                        if (BaziFortune.yearlyFortunes.containsKey(fallback)) {
                            // In the generic template, the first {} becomes the transiting star's
                            // short name and the second becomes the natal star's.
                            text = BaziFortune.yearlyFortunes.get(fallback)
                                    .replaceFirst("\\{\\}", pl)
                                    .replaceFirst("\\{\\}", sl);
                        } else {
                            text = "";
                        }
                    }
                } else {
                    text = "";
                }
                // Empty text means no table entry was found, so nothing is appended for that
                // aspect.
                if (!text.isEmpty()) report.append(text).append("\n");
            }
        }
        report.append("\n");
    }

    /** 根据当前宿名查找对应的七曜 */
    public static Planet planetAtMansion(ChartInput chart) {
        // endAge serves as the mansion index 0–27; any other value, or a null chart, yields null.
        if (chart == null || chart.endAge < 0 || chart.endAge >= 28) return null;
        String[] names = chart.tianganNames;
        // The chart's own name array is used only when it has exactly 28 names; otherwise the
        // shared mansion table is used.
        if (names == null || names.length != 28) names = LunarMansionTable.mansionNames;
        if (names == null) return null;
        String s = names[chart.endAge];
        // The first character found wins, in the order 日 月 木 火 土 金 水; a name containing none of
        // them gives null.
        if (s.contains("日"))  return Planet.SUN;
        if (s.contains("月"))  return Planet.MOON;
        if (s.contains("木"))  return Planet.JUPITER;
        if (s.contains("火"))  return Planet.MARS;
        if (s.contains("土"))  return Planet.SATURN;
        if (s.contains("金"))  return Planet.VENUS;
        if (s.contains("水"))  return Planet.MERCURY;
        return null;
    }

} // class end
