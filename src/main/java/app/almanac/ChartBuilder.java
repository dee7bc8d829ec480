/*
 * Builds an astrological chart from a birth date, time, four-pillar stems and branches, location
 * and method flags, all held in public fields that setBirthTime and setPillars fill before
 * buildChart is called. buildChart computes eleven body longitudes, then takes the first matching
 * path in this order: tropical (inline), Song, Moira, or the Ming projection by default. Each path
 * places the bodies in 28 mansions, finds the life palace branch, the life degree and the body
 * palace, and stores them in a ChartInput. fillChart then adds the per-palace branches and stems,
 * the start age, the star groups and the pillar text. hourBranch is read on every path, so the
 * pillars must be set before building.
 */
package app.almanac;

import app.common.helper.ToastHelper;
import android.util.Log;
import astrology.ming.BranchNames;
import astrology.ming.EarthlyBranches;
import astrology.ming.MansionDegrees;
import astrology.ming.MingLimitChart;
import astrology.lunar.MansionData;
import astrology.lunar.MansionLookup;
import astrology.song.BranchNameTable;
import astrology.song.MansionNameTable;
import astrology.song.PlanetSigns;
import app.astro.data.MansionMath;
import app.astro.data.SignAngles;

import java.util.ArrayList;
import java.util.Arrays;

public class ChartBuilder {

    // ==================== 输入数据 ====================
    public int gender;
    public String name = "";
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public int hour = 0;
    public int minute = 0;
    /**
     * Single-character stem and branch strings. setPillars fills them, and they stay "" until it
     * does. Lookups through fromChineseName use them by name.
     */
    public String yearStem = "";
    public String monthStem = "";
    public String dayStem = "";
    public String hourStem = "";
    public String yearBranch = "";
    public String monthBranch = "";
    public String dayBranch = "";
    public String hourBranch = "";
    /**
     * Path selectors checked by buildChart in a fixed order: useTropical first, then useSong, then
     * useMoira. When all are false the Ming projection runs, so setting several flags runs only
     * the first true one.
     */
    public boolean useSong = false;
    public boolean useTropical = false;
    public boolean useMoira = false;

    /**
     * Observer position in degrees. Only the tropical path uses it for the ascendant calculation,
     * and it is also copied into the chart's cellWidth and cellHeight.
     */
    public double latitude = 30.0;
    public double longitude = 120.0;
    // 身宫算法：2 = 古法，其他 = 直接法
    public int shenGongMethod = 1;

    /**
     * The int argument is never read. All state comes from the public fields and the two setters.
     */
    public ChartBuilder(int ignored) {}

    // ==================== 填充命盘基本信息 ====================
    public final void fillChart(ChartInput input, EarthlyBranch birthBranch) {
        // The solar date fields get the same year, month and day as the plain ones. No calendar
        // conversion happens here, and every build path calls this after its own fields are set,
        // so these writes replace earlier ones.
        input.year = this.year;
        input.month = this.month;
        input.day = this.day;
        input.solarYear = this.year;
        input.solarMonth = this.month;
        input.solarDay = this.day;
        input.solarHour = this.hour;
        input.solarMinute = this.minute;
        input.heavenlyStem = HeavenlyStem.fromChineseName(this.yearStem);
        input.timeText = this.name;
        HeavenlyStem yearStemEnum = HeavenlyStem.fromChineseName(this.yearStem);
        // The stem of the life palace comes from the five-tiger rule in getPillarStem, using the
        // year stem and the branch passed in.
        input.birthStem = getPillarStem(yearStemEnum, birthBranch);
        input.birthBranchValue = birthBranch;
        EarthlyBranch[] branchArray = new EarthlyBranch[12];
        // Palace i holds the branch counted backward i steps from the life palace, wrapping at 12.
        // For example, a life branch with ordinal 3 gives ordinals 3, 2, 1, 0, 11, 10, … across
        // indexes 0 to 11, so index 0 is always the life palace itself.
        for (int i = 0; i < 12; i++) {
            int branchIndex = ((input.birthBranchValue.ordinal() - i + 12) % 12);
            branchArray[i] = EarthlyBranch.values()[branchIndex];
        }
        input.branchArray = branchArray;
        HeavenlyStem[] stemArray = new HeavenlyStem[12];
        // Each palace stem is derived independently from the year stem and that palace's branch,
        // so the twelve stems follow the branch order built above.
        for (int i = 0; i < 12; i++) {
            stemArray[i] = getPillarStem(yearStemEnum, branchArray[i]);
        }

        // Only the life palace stem (index 0) selects the row. Stems that share a five-tiger pair
        // share a group, and 戊 and 癸 fall to the default group 4, so the value stays within the
        // table's five rows.
        int stemGroup = 0;
        HeavenlyStem firstStem = stemArray[0];
        switch (firstStem) {
            case 甲, 己 -> stemGroup = 0;
            case 乙, 庚 -> stemGroup = 1;
            case 丙, 辛 -> stemGroup = 2;
            case 丁, 壬 -> stemGroup = 3;
            default -> stemGroup = 4;
        }

        // The branch group is 0 for 子丑午未, 1 for 寅卯申酉, and 2 for the rest. Together with stemGroup
        // it indexes WuxingJuTable.juTable[5][3].
        int branchGroup = 0;
        EarthlyBranch firstBranch = branchArray[0];
        switch (firstBranch) {
            case 子, 丑, 午, 未 -> branchGroup = 0;
            case 寅, 卯, 申, 酉 -> branchGroup = 1;
            default -> branchGroup = 2;
        }
        // startAge is read from the 5×3 table using the two groups, so both indexes stay in range
        // for every stem and branch value.
        input.startAge = WuxingJuTable.juTable[stemGroup][branchGroup];
        EarthlyBranch yearBranchEnum = EarthlyBranch.fromChineseName(this.yearBranch);
        EarthlyBranch monthBranchEnum = EarthlyBranch.fromChineseName(this.monthBranch);
        EarthlyBranch.fromChineseName(this.dayBranch);
        EarthlyBranch.fromChineseName(this.hourBranch);
        // Star groups depend only on the year stem, the year branch and the month branch, not on
        // the palace layout computed above.
        input.starGroups = ToastHelper.buildStarGroups(yearStemEnum, yearBranchEnum, monthBranchEnum);

        // birthPlace ends up holding the four stems and remark the four branches, each joined by
        // single spaces. A gender of 1 appends 乾 and any other value appends 坤.
        input.birthPlace = this.yearStem + " " + this.monthStem + " " + this.dayStem + " " + this.hourStem;
        String remarkStr = this.yearBranch + " " + this.monthBranch + " " + this.dayBranch + " " + this.hourBranch;
        int gender = this.gender;
        input.remark = remarkStr + (gender == 1 ? " 乾" : " 坤");
    }

    // ==================== 核心方法：构建星盘 ====================
    public ChartInput buildChart() {
        // 北京时间 → 儒略日
        double birthJd = ToastHelper.julianDay(this.year, this.month, this.day, hour, minute, 0);
        // TT = UTC + ΔT（约 69 秒）
        double jdTT = 0.0007986111111111112 + birthJd;

        Log.d("MingProjection", "北京时间: " + this.year + "-" + this.month + "-" + this.day + " " + hour + ":" + minute);
        Log.d("MingProjection", "Moshier JD (UTC) = " + birthJd + " jdTT " + jdTT);

        // Longitudes are computed from birthJd, while the tropical and Song paths also receive
        // jdTT separately for their mansion tables. All eleven values come back already normalised
        // to [0, 360).
        double[] rawLongitudes = computePlanetLongitudes(birthJd);

        // The tropical path builds and returns its chart here, so the Song, Moira and Ming flags
        // are never consulted when this one is set.
        if (useTropical) {
            Log.d("TropicalDebug", "========== 清版（回归制）排盘开始 ==========");
            Log.d("TropicalDebug", "力学时 JD(TT) = " + jdTT);
            Log.d("TropicalDebug", String.format("出生时间: %d-%02d-%02d %02d:%02d",
                    this.year, this.month, this.day, hour, minute));

            // Mansion starts depend on jdTT. The name and length tables are cloned because the
            // arrays are later stored in the returned chart, so edits to the chart cannot reach
            // the shared static tables.
            double[] mansionStarts = MansionMath.buildMansionStarts(jdTT);
            String[] mansionNames = app.astro.data.MansionData.MANSION_NAMES.clone();
            double[] dailyMotions = app.astro.data.MansionData.MANSION_LENGTHS.clone();

            Log.d("TropicalDebug", "----- 绝对黄道宿度表（角宿起点 = " + mansionStarts[0] + "°） -----");
            Log.d("TropicalDebug", String.format("%-6s %-12s %-12s", "索引", "宿名", "起始黄经(°)"));
            for (int i = 0; i < 28; i++) {
                Log.d("TropicalDebug", String.format("  %-4d %-6s %-12.6f", i, mansionNames[i], mansionStarts[i]));
            }

            Log.d("TropicalDebug", "----- 输入星曜回归黄经（度） -----");
            // Names follow the slot order that computePlanetLongitudes fills: 日, 月, 木, 火, 土, 金, 水,
            // then 罗, 计, 孛, 炁 in slots 7 to 10.
            String[] weekNames = {"日", "月", "木", "火", "土", "金", "水", "罗", "计", "孛", "炁"};
            int[] indices = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
            for (int idx : indices) {
                double lon = rawLongitudes[idx];
                Log.d("TropicalDebug", String.format("  %s : %.6f°", weekNames[idx], lon));
            }

            // ---------- 星曜躔宿 ----------
            int[] mansionHouseIndices = new int[Planet.values().length];
            double[] meridianAngles = new double[Planet.values().length];
            // findMansion returns a pair of mansion index and whole degree. The degree is kept as
            // a double so that it can be stored in planetPositions unchanged.
            for (int i = 0; i < Planet.values().length; i++) {
                int[] res = MansionMath.findMansion(rawLongitudes[i], mansionStarts);
                mansionHouseIndices[i] = res[0];
                meridianAngles[i] = res[1];
            }

            Log.d("TropicalDebug", "----- 星曜躔宿（宿名 + 宿内度） -----");
            for (int idx : indices) {
                String combined = "??";
                int mansionIdx = mansionHouseIndices[idx];
                double degree = meridianAngles[idx];
                // Any index outside 0 to 27 is shown as ?? in the log instead of indexing the name
                // table.
                if (mansionIdx >= 0 && mansionIdx < 28) {
                    combined = mansionNames[mansionIdx];
                }
                Log.d("TropicalDebug", String.format("  %s : %s %d度", weekNames[idx], combined, (int) degree));
            }

            ChartInput input = new ChartInput();
            input.year = this.year;
            input.month = this.month;
            input.day = this.day;
            input.solarYear = this.year;
            input.solarMonth = this.month;
            input.solarDay = this.day;
            input.solarHour = hour;
            input.solarMinute = minute;

            double Lon = longitude;
            double Lat = latitude;
            // 北京时间（东八区）→ 世界时儒略日
            double jdUt = new e.q(this.year, this.month, this.day,
                    0 / 3600.0 + (minute / 60.0 + (hour - 8.0))).b_4;
            e.l0 moshier = new e.l0();
            double[] xcusps = new double[13];
            double[] ascmc = new double[10];
            if (moshier.h == null) {
                moshier.h = new e.r(moshier.e_4, moshier, moshier.b_4);
            }
            e.r house = moshier.h;
            double[] nutation = new double[2];
            double univ = e.q.b(jdUt) + jdUt;
            e.p houseData = house.d.z;
            Character.toUpperCase((char) 80); // 'P'：Placidus
            // 57.2957795130823 is 180/π, converting radians to degrees. The two nutation values
            // are converted the same way in the loop below before they are added to the obliquity.
            double obliquity = house.b.z(univ, 0) * 57.2957795130823;
            house.b.D(univ, 0, nutation);
            for (int i = 0; i < 2; i++) {
                nutation[i] *= 57.2957795130823;
            }
            e.m0 lib = house.b;
            // 上升点所在宫 → 命宫地支；失败时用时辰地支
            EarthlyBranch ascBranch;
            // A return of −1 leaves ascBranch null, and the life palace then falls back to the
            // hour branch a few lines down.
            if (house.j(lib.j(lib.n(jdUt, nutation[1] + obliquity, nutation[0]) * 15.0 + Lon), Lat,
                    obliquity + nutation[1], 80, xcusps, ascmc, 0) == -1) {
                ascBranch = null;
            } else {
                // The angle is cut into 30° signs, and the table runs backward from 戌. For
                // example, ascmc[0] = 95° gives sign 3, which is 未, and 0° to 30° gives 戌.
                int Asc2 = (int) (ascmc[0] / 30.0) % 12;
                ascBranch = (new EarthlyBranch[]{EarthlyBranch.戌, EarthlyBranch.酉, EarthlyBranch.申,
                        EarthlyBranch.未, EarthlyBranch.午, EarthlyBranch.巳, EarthlyBranch.辰, EarthlyBranch.卯,
                        EarthlyBranch.寅, EarthlyBranch.丑, EarthlyBranch.子, EarthlyBranch.亥})[Asc2];
            }
            input.birthBranchValue = ascBranch == null ? EarthlyBranch.fromChineseName(hourBranch) : ascBranch;
            // These two fields receive the longitude and the latitude respectively, whatever their
            // names suggest.
            input.cellWidth = this.longitude;
            input.cellHeight = this.latitude;
            Log.d("TropicalDebug", "命宫地支: " + input.birthBranchValue.chineseName);

            // fillChart rewrites the date fields set above and fills branches and stems from the
            // life palace, so it must run after birthBranchValue is chosen.
            fillChart(input, input.birthBranchValue);

            // Several fields are reused for mansion data. palaceOrders holds each body's mansion
            // index, planetPositions holds its degree in that mansion, nianPositions holds the raw
            // longitudes, dayPositions the mansion starts, tianganNames the mansion names and
            // fuxingPositions the mansion lengths.
            input.palaceOrders = mansionHouseIndices;
            input.planetPositions = meridianAngles;
            input.nianPositions = rawLongitudes;
            input.dayPositions = mansionStarts;
            input.tianganNames = mansionNames;
            input.fuxingPositions = dailyMotions;
            // 宿度 → 绘图用绝对经度
            double[] shenLongitudes = new double[Planet.values().length];
            for (int i = 0; i < Planet.values().length; i++) {
                int mansionIdx = mansionHouseIndices[i];
                double degree = meridianAngles[i];
                // A body with no valid mansion gets −1 as a marker. Otherwise the % 360 wraps the
                // result. For example, a start of 350° plus degree 15 minus 1 gives 364, which
                // becomes 4.
                if (mansionIdx >= 0 && mansionIdx < 28) {
                    // 绝对经度 = 宿起点 + 度 - 1
                    shenLongitudes[i] = (mansionStarts[mansionIdx] + degree - 1.0) % 360.0;
                } else {
                    shenLongitudes[i] = -1.0;
                }
            }
            input.shenPositions = shenLongitudes;

            Log.d("TropicalDebug", "----- 绘图经度（用于画图） -----");
            for (int idx : indices) {
                double equatorialGod = shenLongitudes[idx];
                Log.d("TropicalDebug", String.format("  %s : %.6f°", weekNames[idx], equatorialGod));
            }

            // ---------- 命度：太阳在宫内度数移至命宫 ----------
            EarthlyBranch birthBranch = input.birthBranchValue;
            // The sun's offset inside its 30° sign is kept. For example, 95.4° lies in sign 3, so
            // sunDegInSign is 95.4 − 90 = 5.4. That offset is then added to the life branch's sign
            // from SignAngles.OFFSETS, counted in 30° steps.
            double sunLonNorm = (rawLongitudes[0] + 360.0) % 360.0;
            double sunDegInSign = sunLonNorm - (int) (sunLonNorm / 30.0) % 12 * 30.0;
            if (sunDegInSign < 0.0) sunDegInSign += 30.0;
            double sunLongitude = ((SignAngles.OFFSETS[birthBranch.ordinal()] * 30.0 + sunDegInSign + 360.0) % 360.0
                    + 360.0) % 360.0;
            if (sunLongitude < mansionStarts[0]) {
                sunLongitude += 360.0;  // 归算到 ≥ 角宿起始
            }

            // 查实际命度（宿名和宿内度）
            int[] mansionInfo = new int[]{0, 1};
            // The last mansion ends at the first start plus 360, matching the shift above. The
            // degree is 1-based, so a start of 10.2 and a longitude of 15.7 give floor(5.5) + 1 =
            // 6. If nothing matches, the default is mansion 0, degree 1.
            for (int i = 0; i < 28; i++) {
                double start = mansionStarts[i];
                double end = (i == 27) ? mansionStarts[0] + 360.0 : mansionStarts[i + 1];
                if (sunLongitude >= start && sunLongitude < end) {
                    int degrees = (int) (Math.floor(sunLongitude - start)) + 1;
                    mansionInfo = new int[]{i, degrees < 1 ? 1 : degrees};
                    break;
                }
            }

            // endAge holds the life-degree mansion index and solarLongitude its 1-based degree,
            // which is the same field reuse the other paths follow.
            input.endAge = mansionInfo[0];
            input.solarLongitude = mansionInfo[1];
            String mansionName = mansionInfo[0] >= 0 && mansionInfo[0] < 28 ? mansionNames[mansionInfo[0]] : "??";
            Log.d("TropicalDebug", "命度主: " + mansionName + " " + mansionInfo[1] + "度");

            double moonLonTest = rawLongitudes[1];
            Log.d("TropicalDebug", "----- 身宫计算 -----");
            Log.d("TropicalDebug", "月亮黄经: " + moonLonTest + "°");

            EarthlyBranch birthSignTest;
            String[] houseNames = {"戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥"};

            // A value of 2 selects the ancient count from the moon. Every other value uses the
            // moon's own sign directly.
            if (shenGongMethod == 2) {
                Log.d("TropicalDebug", "身宫算法: 古法（太阴起生时逆数至酉）");

                // 回归制宫位起点（0,30,60,...,330）
                double[] zodiacStarts = new double[12];
                for (int i = 0; i < 12; i++) {
                    zodiacStarts[i] = i * 30.0;
                }

                StringBuilder sb = new StringBuilder("回归制宫位起点: ");
                for (int i = 0; i < 12; i++) sb.append(String.format("%.1f ", zodiacStarts[i]));
                Log.d("TropicalDebug", sb.toString());

                EarthlyBranch startBranch = EarthlyBranch.fromChineseName(hourBranch);
                Log.d("TropicalDebug", "出生时辰: " + hourBranch + " (索引=" + startBranch.ordinal() + ")");

                int moonSign = (int) (moonLonTest / 30.0) % 12;
                Log.d("TropicalDebug", "月亮所在宫位索引: " + moonSign + " (对应地支: " + houseNames[moonSign] + ")");

                // The helper's result is what gets stored. The manual index computed next is only
                // logged for comparison.
                birthSignTest = ToastHelper.findAncientBodyBranch(moonLonTest, startBranch, zodiacStarts, houseNames);
                if (birthSignTest == null) {
                    Log.w("TropicalDebug", "古法身宫计算返回 null，请检查输入参数");
                } else {
                    Log.d("TropicalDebug", "古法计算身宫结果: " + birthSignTest.chineseName + "宫");
                    // 手动逆数验证
                    int hourIdx = startBranch.ordinal();
                    // Moon sign minus hour ordinal, wrapped. For example, moonSign 4 with hourIdx
                    // 7 gives (4 − 7 + 12) % 12 = 9, which is 丑 in houseNames.
                    int manualIdx = (moonSign - hourIdx + 12) % 12;
                    Log.d("TropicalDebug", "手动逆数验证: 月宫索引 " + moonSign + " - 时辰索引 " + hourIdx + " = "
                            + manualIdx + " → " + houseNames[manualIdx]);
                }
            } else {
                Log.d("TropicalDebug", "身宫算法: 直接法（太阴为身）");
                int moonSignIndex = (int) (moonLonTest / 30.0) % 12;
                Log.d("TropicalDebug", "月亮所在宫位索引: " + moonSignIndex + " (对应地支: "
                        + houseNames[moonSignIndex] + ")");
                // The direct method uses the name of the moon's 30° sign. For example, a moon at
                // 100° lands in sign 3, so the body palace is 未.
                birthSignTest = EarthlyBranch.fromChineseName(houseNames[moonSignIndex]);
                if (birthSignTest != null) {
                    Log.d("TropicalDebug", "直接法身宫结果: " + birthSignTest.chineseName + "宫");
                }
            }
            input.birthBranch = birthSignTest;

            // 身主：月亮所在宿
            int moonMansionIdx = input.palaceOrders[1];
            Planet bodyLord = ToastHelper.mansionLord(moonMansionIdx, mansionNames);
            if (bodyLord != null) {
                bodyLord.ordinal();
            }
            String palaceName = mansionNames[moonMansionIdx];
            input.cityName = palaceName;
            input.lunarLongitude = (int) input.planetPositions[1];

            // 身主属星（宿名第二字）
            if (palaceName != null && palaceName.length() >= 2) {
                char second = input.cityName.charAt(1);
                switch (second) {
                    case '土' -> bodyLord = Planet.SATURN;
                    case '木' -> bodyLord = Planet.JUPITER;
                    case '水' -> bodyLord = Planet.MERCURY;
                    case '火' -> bodyLord = Planet.MARS;
                    case '金' -> bodyLord = Planet.VENUS;
                    default -> bodyLord = null;
                }
            }
            Log.d("TropicalDebug", "----- 身主信息 -----");
            Log.d("TropicalDebug", "身主躔宿: " + input.cityName + " " + input.lunarLongitude + "度");
            Log.d("TropicalDebug", "身主星: " + (bodyLord != null ? bodyLord.name() : "未知"));
            String forceReason = input.birthBranch != null ? input.birthBranch.chineseName + "宫" : "无";
            Log.d("TropicalDebug", "身宫最终: " + forceReason);

            // The ranges are reversed except at index 0: ndLimit[0] = limits[0], ndLimit[1] =
            // limits[11], ndLimit[2] = limits[10], and so on.
            String[] limits = new MingLimitChart(input, this.year).limitRanges();
            String[] ndLimit = new String[12];
            for (int index = 0; index < 12; index++) {
                ndLimit[index] = limits[(12 - index) % 12];
            }
            input.palaceLabels = ndLimit;

            // This path has no house boundary arrays or five-element indices, so the drawing
            // fields for them are cleared to null.
            input.yinYangPositions = null;
            input.ziweiPositions = null;
            input.wuxingIndices = null;

            Log.d("TropicalDebug", "========== 清版排盘完成 ==========");
            Log.d("Moshier", "回归制计算完成（使用统一宿度表工具类）");
            return input;
        }
        // Song and Moira get the TT Julian day, while the default Ming path gets birthJd.
        if (useSong) {
            return buildSongChart(jdTT, rawLongitudes);
        }
        if (useMoira) {
            return buildMoiraChart(jdTT, rawLongitudes);
        }
        return buildMingChart(birthJd, rawLongitudes);
    }

    // ==================== 明版投影法 ====================
    public final ChartInput buildMingChart(double jd, double[] rawLongitudes) {
        StringBuilder sb = new StringBuilder("UTC 时间 = ");
        // 儒略日 → 公历日期
        double jd0 = jd + 0.5;
        long z = (long) Math.floor(jd0);
        long a = z + 32044L;
        long c = (a * 4L + 3L) / 146097L;
        long f = a - (146097L * c) / 4L;
        long g = (f * 4L + 3L) / 1461L;
        long h = f - (1461L * g) / 4L;
        long m = (h * 5L + 2L) / 153L;
        long day = h - (153L * m + 2L) / 5L + 1L;
        long month = m + 3L - 12L * (m / 10L);
        long year = c * 100L + g - 4800L + m / 10L;

        double fractional = jd0 - z;
        double secs = fractional * 86400.0;
        int hour = (int) (secs / 3600.0);
        int minute = (int) ((secs % 3600.0) / 60.0);
        int second = (int) (secs % 60.0);

        sb.append(String.format("%04d-%02d-%02d %02d:%02d:%02d",
                year, month, day, hour, minute, second));
        Log.d("MingProjection", sb.toString());

        // 月孛
        double moonAsc2 = rawLongitudes[9];
        // 紫炁
        double leaf = rawLongitudes[10];
        // 计都
        double crd2 = rawLongitudes[8];

        e.l0 moshier = new e.l0();
        moshier.C(null);
        double[] x = new double[6];
        StringBuffer serr = new StringBuffer();

        // 罗睺（真交点）可算性检查
        double[] nodeX = new double[6];
        StringBuffer nodeErr = new StringBuffer();
        // A failure here is only logged, and the build continues.
        if (moshier.y(jd, 11, 0, nodeX, nodeErr) < 0) {
            Log.e("MingProjection", "罗睺黄经计算失败: " + nodeErr);
        }

        int length = Planet.values().length;
        double[] applied = new double[length];          // 投影黄经
        double[] raList = new double[length];           // 赤经
        double[] ascMardray2 = new double[length];      // 赤纬

        // 日、月、木、火、土、金、水
        int[] bodies = {0, 1, 5, 4, 6, 3, 2};
        int[] positionIndices = {0, 1, 2, 3, 4, 5, 6};

        for (int i = 0; i < 7; i++) {
            int body = bodies[i];
            int posIdx = positionIndices[i];
            // On a return of −1 the body's projected longitude becomes 0, and its right ascension
            // and declination stay at their default of 0.
            if (moshier.y(jd, body, 2080, x, serr) == -1) {
                Log.e("MingProjection", "星曜 " + posIdx + " 计算失败: " + serr);
                applied[posIdx] = 0.0;
            } else {
                double ascMardray1 = x[0];
                double ascMardray3 = x[1];
                raList[posIdx] = ascMardray1;
                ascMardray2[posIdx] = ascMardray3;
                // x[0] and x[1] are kept as right ascension and declination for the log, and the
                // helper turns the pair into the projected longitude.
                applied[posIdx] = ToastHelper.equatorialToEcliptic(ascMardray1, ascMardray3);
            }
        }

        double rahu = ToastHelper.rahuLongitude(jd);
        // 计都
        double leneo = ToastHelper.ketuLongitude(jd);
        applied[7] = rahu;
        applied[8] = leneo;
        applied[9] = moonAsc2 % 360.0;
        applied[10] = leaf % 360.0;
        // The +360 before % 360 brings values as low as −360 into [0, 360). For example, −10
        // becomes 350.
        for (int i = 0; i < length; i++) {
            applied[i] = (applied[i] + 360.0) % 360.0;
        }

        Log.d("MingProjection", "===== 原始赤经赤纬（J2000） =====");
        String[] raNames = {"日", "月", "木", "火", "土", "金", "水"};
        int[] raIndices = {0, 1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 7; i++) {
            int idx = raIndices[i];
            Log.d("MingProjection", String.format("%s\tRA=%.4f°\tDec=%.4f°", raNames[i], raList[idx], ascMardray2[idx]));
        }

        Log.d("MingProjection", "===== 星曜投影黄经（生时黄经） =====");
        // order maps the display sequence 日, 月, 水, 金, 火, 木, 土, 孛, 气, 计, 罗 onto slot indexes, so
        // bodyNames[i] labels applied[order[i]].
        int[] order = {0, 1, 6, 5, 3, 2, 4, 9, 10, 8, 7};
        Log.d("MingProjection", "偏移前：");
        String[] bodyNames = {"日", "月", "水", "金", "火", "木", "土", "孛", "气", "计", "罗"};
        for (int i = 0; i < 11; i++) {
            Log.d("MingProjection", String.format("%s\t%.2f", bodyNames[i], applied[order[i]]));
        }

        // Every longitude is shifted by the same fixed amount and wrapped. For example, 300 +
        // 87.58 = 387.58, which becomes 27.58. All later mansion and house lookups in this path
        // use the shifted values.
        double diffStartAngle = 87.58000000000001;
        double[] adjustedAbsolute = new double[length];
        for (int i = 0; i < length; i++) {
            adjustedAbsolute[i] = (applied[i] + diffStartAngle) % 360.0;
        }
        Log.d("MingProjection", "月孛偏移前=" + applied[9] + " 偏移后=" + adjustedAbsolute[9]);
        Log.d("MingProjection", "偏移后：");
        for (int i = 0; i < 11; i++) {
            Log.d("MingProjection", String.format("%s\t%.2f", bodyNames[i], adjustedAbsolute[order[i]]));
        }

        // ==================== 黄道宿度表 ====================
        double[] mansionStartsAbs = MansionDegrees.computeMansionStarts(jd);
        double[] mansionWidthsAbs = MansionDegrees.MANSION_LENGTHS.clone();

        Log.d("MingProjection", "===== 黄道宿度表（古黄经 + 黄经宿度） =====");
        Log.d("MingProjection", "宿名\t古黄经（度）\t黄经宿度（度）");
        String[] mansionNames = LunarMansionTable.mansionNames;
        for (int i = 0; i < 28; i++) {
            Log.d("MingProjection", String.format("%s\t%.2f\t\t%.2f",
                    mansionNames[i], mansionStartsAbs[i] % 360.0, mansionWidthsAbs[i]));
        }

        // ==================== 星曜躔宿 ====================
        int[] mansionHouseIndices = new int[Planet.values().length];
        double[] meridianAngles = new double[Planet.values().length];
        // Mansions are looked up with the shifted longitudes against the date-dependent table from
        // computeMansionStarts.
        for (int i = 0; i < Planet.values().length; i++) {
            int[] res = MansionDegrees.findMansion(adjustedAbsolute[i], mansionStartsAbs);
            mansionHouseIndices[i] = res[0];
            meridianAngles[i] = res[1];
        }

        Log.d("MingProjection", "===== 星曜躔宿（宿名 + 宿内度） =====");
        for (int i = 0; i < 11; i++) {
            int idx = order[i];
            int mansionIdx = mansionHouseIndices[idx];
            double degree = meridianAngles[idx];
            String combined = mansionIdx >= 0 && mansionIdx < 28 ? mansionNames[mansionIdx] : "??";
            Log.d("MingProjection", String.format("%s\t%s %d度", bodyNames[i], combined, (int) degree));
        }

        // ==================== 构建排盘输入数据 ====================
        ChartInput input = new ChartInput();
        input.nianPositions = applied;
        input.palaceOrders = mansionHouseIndices;
        input.planetPositions = meridianAngles;
        input.dayPositions = mansionStartsAbs;
        input.tianganNames = LunarMansionTable.mansionNames;
        input.fuxingPositions = mansionWidthsAbs;

        // 宿度 → 绘图用绝对经度
        double[] shenLon = new double[Planet.values().length];
        for (int i = 0; i < Planet.values().length; i++) {
            int mansionIdx = mansionHouseIndices[i];
            double degree = meridianAngles[i];
            if (mansionIdx >= 0 && mansionIdx < 28) {
                shenLon[i] = (mansionStartsAbs[mansionIdx] + degree - 1.0) % 360.0;
            } else {
                shenLon[i] = -1.0;
            }
        }
        input.shenPositions = shenLon;

        // A mansion table whose length is not 28 throws here, before the house starts are derived
        // from it.
        if (mansionStartsAbs.length != 28) {
            throw new IllegalArgumentException("mansionStarts must be an array of 28 elements");
        }

        // ==================== 十二宫起点：宿起点 + 偏移 ====================
        double[] zodiacStarts = new double[12];
        // Each row of HOUSE_OFFSETS gives a mansion index and a degree offset. The house starts
        // that far past the mansion's start and is wrapped into [0, 360). For example, 355 + 10
        // becomes 5, and a sum of −3 becomes 357.
        for (int i = 0; i < 12; i++) {
            double[][] houseOffsets = BranchNames.HOUSE_OFFSETS;
            int mansionIdx = (int) houseOffsets[i][0];
            double offset = houseOffsets[i][1];
            double start = (mansionStartsAbs[mansionIdx] + offset) % 360.0;
            if (start < 0.0) {
                start += 360.0;
            }
            zodiacStarts[i] = start;
        }
        input.yinYangPositions = zodiacStarts;

        // 每宫结束角度（下一宫的起点，若不大于当前则加360）
        double[] zodiacEnds = new double[12];
        // A house whose next start is not greater than its own crosses 0°, so 360 is added. For
        // example, starts of 350 and 20 give the range [350, 380).
        for (int i = 0; i < 12; i++) {
            double end = zodiacStarts[(i + 1) % 12];
            if (end <= zodiacStarts[i]) {
                end += 360.0;
            }
            zodiacEnds[i] = end;
        }
        input.ziweiPositions = zodiacEnds;

        for (int i = 0; i < 12; i++) {
            Log.d("MingProjection", String.format("%s宫: [%.4f, %.4f]",
                    BranchNames.NAMES[i], zodiacStarts[i], zodiacEnds[i]));
        }

        String[] branchNames = BranchNames.NAMES;
        String[] planetNames = {"日", "月", "木", "火", "土", "金", "水", "罗", "计", "孛", "炁"};
        // The list of bodies in each house is built only for the log. A body belongs to a house
        // when its shifted longitude lies in [start, end).
        for (int i = 0; i < 12; i++) {
            ArrayList<Integer> list = new ArrayList<>();
            if (i >= 0 && i < 12) {
                double start = zodiacStarts[i];
                double end = zodiacStarts[(i + 1) % 12];
                if (end <= start) {
                    end += 360.0;
                }
                for (int p = 0; p < length; p++) {
                    double lon = (adjustedAbsolute[p] + 360.0) % 360.0;
                    if (lon >= start && lon < end) {
                        list.add(p);
                    }
                }
            }
            StringBuilder line = new StringBuilder();
            line.append(branchNames[i]);
            line.append("宫: ");
            if (list.isEmpty()) {
                line.append("无");
            } else {
                for (Integer planetIdx : list) {
                    line.append(planetNames[planetIdx]);
                    line.append(" ");
                }
            }
            Log.d("MingProjection", line.toString());
        }

        // ==================== 命宫：太阳宫 - 时辰 + 3 ====================
        int sunHouse = ToastHelper.findHouse(adjustedAbsolute[0], zodiacStarts);
        EarthlyBranch sunBranch = sunHouse < 0 ? null : EarthlyBranch.fromChineseName(BranchNames.NAMES[sunHouse]);
        Log.d("MingProjection", "太阳在 " + sunBranch.chineseName + "宫");

        double sunLonAbs = adjustedAbsolute[0];
        EarthlyBranch birthHour = EarthlyBranch.fromChineseName(hourBranch);
        int sunHouse2 = ToastHelper.findHouse(sunLonAbs, zodiacStarts);
        EarthlyBranch birthBranch2;
        if (sunHouse2 < 0) {
            birthBranch2 = null;
        } else {
            // Life palace = sun branch − birth hour + 3, wrapped to 12. For example, sun ordinal 4
            // and hour ordinal 6 give (4 − 6 + 3 + 12) % 12 = 1.
            int zodiacIndex = (EarthlyBranch.fromChineseName(BranchNames.NAMES[sunHouse2]).ordinal()
                    - birthHour.ordinal() + 3 + 12) % 12;
            birthBranch2 = EarthlyBranch.values()[zodiacIndex];
        }
        Log.d("MingProjection", "命宫为 " + birthBranch2.chineseName + "宫");

        // ==================== 命度：太阳宫内偏移移至命宫 ====================
        double sunLongitude = adjustedAbsolute[0];
        int sunHouseIdx = ToastHelper.findHouse(sunLongitude, zodiacStarts);
        int[] birthMansionInfo;
        if (sunHouseIdx != -1) {
            double sunHouseStart = zodiacStarts[sunHouseIdx];
            Log.d("MingProjection", "getMingDuZhuInfo sunHouseIdx " + sunHouseIdx + "，sunHouseStart " + sunHouseStart);
            double sunOffset = (sunLongitude - sunHouseStart + 360.0) % 360.0 % 30.0;
            Log.d("MingProjection", "getMingDuZhuInfo offset " + sunOffset);
            int birthZodiacIdx = -1;
            // The life palace is matched by name against BranchNames.NAMES. If nothing matches,
            // the life degree falls back to mansion 0, degree 1, and the same fallback applies
            // when the sun has no house.
            for (int i = 0; i < branchNames.length; i++) {
                if (branchNames[i].equals(birthBranch2.chineseName)) {
                    birthZodiacIdx = i;
                    break;
                }
            }
            Log.d("MingProjection", "getMingDuZhuInfo mingIndex " + birthZodiacIdx + " " + branchNames[birthZodiacIdx]);
            if (birthZodiacIdx == -1) {
                birthMansionInfo = new int[]{0, 1};
            } else {
                double birthZodiacStart = zodiacStarts[birthZodiacIdx];
                double birthAngle = sunOffset + birthZodiacStart;
                Log.d("MingProjection", "getMingDuZhuInfo mingHouseStart " + birthZodiacStart + "，targetLon " + birthAngle);
                birthMansionInfo = MansionDegrees.findMansion(birthAngle, mansionStartsAbs);
            }
        } else {
            birthMansionInfo = new int[]{0, 1};
        }
        input.endAge = birthMansionInfo[0];
        input.solarLongitude = birthMansionInfo[1];
        Log.d("MingProjection", "命主index " + input.endAge + "命主度 " + input.solarLongitude);

        // 命主星：命度所在宿名中的七曜
        String lordMansion = input.tianganNames[input.endAge];
        input.mingLordMansion = lordMansion;
        Planet mingLord;
        if (lordMansion.contains("日")) {
            mingLord = Planet.SUN;
        } else if (lordMansion.contains("月")) {
            mingLord = Planet.MOON;
        } else if (lordMansion.contains("木")) {
            mingLord = Planet.JUPITER;
        } else if (lordMansion.contains("火")) {
            mingLord = Planet.MARS;
        } else if (lordMansion.contains("土")) {
            mingLord = Planet.SATURN;
        } else if (lordMansion.contains("金")) {
            mingLord = Planet.VENUS;
        } else if (lordMansion.contains("水")) {
            mingLord = Planet.MERCURY;
        } else {
            mingLord = null;
        }
        input.mingLord = mingLord;
        input.mingLordIndex = mingLord != null ? mingLord.ordinal() : -1;
        Log.d("MingProjection", "命主宿 " + input.mingLordMansion + "，命主度 " + input.solarLongitude
                + "，命主星 " + input.mingLord);

        // ==================== 身宫、身主 ====================
        int moonMansionIdx = input.palaceOrders[1];
        Planet bodyLord = ToastHelper.mansionLord(moonMansionIdx, mansionNames);
        if (bodyLord != null) {
            bodyLord.ordinal();
        }
        // Both methods work from the moon's shifted longitude against the same house starts used
        // for the sun.
        if (shenGongMethod == 2) {
            EarthlyBranch ancientShenBranch = ToastHelper.findAncientBodyBranch(adjustedAbsolute[1],
                    EarthlyBranch.fromChineseName(hourBranch), zodiacStarts, BranchNames.NAMES);
            input.birthBranch = ancientShenBranch;
            if (ancientShenBranch != null) {
                Log.d("MingProjection", "古法身宫: " + ancientShenBranch.chineseName + "宫");
            }
        } else {
            int moonEcliPala = ToastHelper.findHouse(adjustedAbsolute[1], zodiacStarts);
            EarthlyBranch moonBranch;
            if (moonEcliPala < 0) {
                moonBranch = null;
            } else {
                moonBranch = EarthlyBranch.fromChineseName(BranchNames.NAMES[moonEcliPala]);
            }
            Log.d("ChartDraw", "月亮在 " + moonBranch.chineseName + "宫");
            input.birthBranch = moonBranch;
        }
        // cityName and lunarLongitude hold the moon's mansion name and its whole degree there.
        input.cityName = mansionNames[moonMansionIdx];
        input.lunarLongitude = (int) input.planetPositions[1];
        Log.d("MingProjection", "身主躔宿: " + input.cityName + " " + input.lunarLongitude + "度 → "
                + (bodyLord != null ? bodyLord.name() : "未知"));
        if (input.birthBranch != null) {
            Log.d("MingProjection", "身宫: " + input.birthBranch.chineseName + "宫");
        }

        // fillChart runs after the life branch is known. It overwrites birthBranchValue with
        // birthBranch2 and fills in the date, the stems and the star groups.
        fillChart(input, birthBranch2);

        // The labels are reversed in the same way as on the tropical path, with index 0 fixed and
        // the rest running backward.
        String[] limits2 = new MingLimitChart(input, this.year).limitRanges();
        String[] ndLimit2 = new String[12];
        for (int index = 0; index < 12; index++) {
            ndLimit2[index] = limits2[(12 - index) % 12];
        }
        input.palaceLabels = ndLimit2;
        Log.d("Moshier", "明版投影法计算完成（赤道→黄道投影，黄道宿度表）");
        return input;
    }

    // ==================== Moira 郑氏星案模式 ====================
    public final ChartInput buildMoiraChart(double jd, double[] eclipticLongitudes) {
        Log.d("Moira", "========== Moira 郑氏星案模式（动态岁差修正） ==========");
        Log.d("Moira", "UTC JD = " + jd);
        e.l0 moshier = new e.l0();
        double[] x = new double[6];
        StringBuffer serr = new StringBuffer();
        StringBuffer starName = new StringBuffer("Spica");
        e.q.i(jd, 2050, 0);
        // 角宿一（Spica）当前赤经
        if (moshier.z(starName, e.q.b(jd) + jd, 2050, x, serr) < 0) {
            Log.e("Moira", "无法获取角宿一位置: " + serr.toString());
            x[0] = ((jd - 2451545.0) / 365.2422 * 0.013969 + 201.298) % 360.0;
            Log.w("Moira", "使用线性估算角宿一赤经: " + x[0]);
        }
        // Normalising into [0, 360) handles negative inputs. The reference point for the whole
        // chart is then a fixed offset from this value.
        double spicaRa = (x[0] % 360.0 + 360.0) % 360.0;
        Log.d("Moira", "角宿一当前赤经 = " + spicaRa + "°");
        double xu6Ra = (spicaRa + 130.029215) % 360.0;
        Log.d("Moira", "虚六度当前赤经 = " + xu6Ra + "°");
        Log.d("Moira", "使用常数 OFFSET_SPICA_TO_XU6 = 130.029215°");

        int length = Planet.values().length;
        double[] equatorial = new double[length];
        String[] names = {"日", "月", "木", "火", "土", "金", "水", "罗", "计", "孛", "炁"};
        int[] bodies = {0, 1, 5, 4, 6, 3, 2};
        int[] positionIndices = {0, 1, 2, 3, 4, 5, 6};
        Log.d("Moira", "----- 实星当前赤经（春分点起算） -----");
        // A failed body keeps right ascension 0 and is logged. The later mansion and house steps
        // still process it.
        for (int i = 0; i < 7; i++) {
            if (moshier.y(jd, bodies[i], 2050, x, serr) >= 0) {
                equatorial[positionIndices[i]] = (x[0] % 360.0 + 360.0) % 360.0;
                Log.d("Moira", String.format("  %s : %.6f°", names[i], equatorial[positionIndices[i]]));
            } else {
                Log.e("Moira", "实星计算失败: " + bodies[i] + " " + serr.toString());
                equatorial[positionIndices[i]] = 0.0;
            }
        }
        // 罗睺（真交点）与计都（相差 180°）
        if (moshier.y(jd, 11, 2050, x, serr) >= 0) {
            double rahuRa = (x[0] % 360.0 + 360.0) % 360.0;
            equatorial[7] = rahuRa;
            equatorial[8] = (rahuRa + 180.0) % 360.0;
            Log.d("Moira", String.format("  罗 : %.6f°", rahuRa));
            Log.d("Moira", String.format("  计 : %.6f°", equatorial[8]));
        } else {
            Log.e("Moira", "罗睺/计都计算失败: " + serr.toString());
            equatorial[7] = 0.0;
            equatorial[8] = 0.0;
        }
        String apogeeMessage;
        // 孛 falls back to converting the ecliptic longitude with latitude 0, and 炁 is always
        // converted that way.
        if (moshier.y(jd, 16, 2050, x, serr) >= 0) {
            equatorial[9] = (x[0] % 360.0 + 360.0) % 360.0;
            apogeeMessage = String.format("  孛 : %.6f°", equatorial[9]);
        } else {
            Log.w("Moira", "月孛真远地点计算失败，使用黄经转赤经");
            double apogeeLon = eclipticLongitudes[9];
            equatorial[9] = eclipticToRightAscension(apogeeLon, 0.0, jd);
            apogeeMessage = String.format("  孛（黄经转赤经）: 黄经=%.6f, 赤经=%.6f", apogeeLon, equatorial[9]);
        }
        Log.d("Moira", apogeeMessage);
        double ziQiLon = eclipticLongitudes[10];
        equatorial[10] = eclipticToRightAscension(ziQiLon, 0.0, jd);
        Log.d("Moira", String.format("  炁 : 黄经=%.6f, 转赤经=%.6f", ziQiLon, equatorial[10]));

        double[] relative = new double[length];
        Log.d("Moira", "----- 相对虚六度的赤经（度） -----");
        // Each body becomes an offset from the reference in [0, 360). The logged value is folded
        // to (−180, 180], so 200 shows as −160.
        for (int i = 0; i < length; i++) {
            relative[i] = (equatorial[i] - xu6Ra + 360.0) % 360.0;
            double shown = relative[i];
            if (shown > 180.0) {
                shown -= 360.0;
            }
            Log.d("Moira", String.format("  %s : %.6f° (相对值)", names[i], shown));
        }

        Log.d("Moira", "----- 固定赤道宿度表（虚六度0°基准） -----");
        Log.d("Moira", "角宿起点 = " + MansionData.STARTS[0] + "°");
        Log.d("Moira", "虚宿起点 = " + MansionData.STARTS[10] + "°");
        Log.d("Moira", "宿名\t起点（度）\t宽度（度）");
        for (int i = 0; i < 28; i++) {
            Log.d("Moira", String.format("%s\t%.6f\t%.6f",
                    MansionData.NAMES[i], MansionData.STARTS[i], MansionData.widths()[i]));
        }

        int[] mansionHouseIndices = new int[Planet.values().length];
        double[] meridianAngles = new double[Planet.values().length];
        Log.d("Moira", "----- 星曜躔宿（宿名 + 宿内度） -----");
        // The mansion lookup takes the signed value, so the fixed table is measured from the
        // reference point at 0. A relative value of 200 is passed as −160.
        for (int i = 0; i < Planet.values().length; i++) {
            double rel = relative[i];
            if (rel > 180.0) {
                rel -= 360.0;
            }
            int[] res = MansionData.findMansion(rel);
            mansionHouseIndices[i] = res[0];
            meridianAngles[i] = res[1];
            Log.d("Moira", String.format("  %s : %s %d度", names[i], MansionData.NAMES[res[0]], res[1]));
        }

        // 赤道等宫：子宫中点为虚六度
        double[] zodiacStarts = new double[12];
        // House i starts at (i − 1)·30 − 15, wrapped. That gives 315 for index 0 (丑), 345 for
        // index 1 (子) and 15 for index 2 (亥). Names then run backward through the branches as the
        // index rises.
        for (int i = 0; i < 12; i++) {
            zodiacStarts[i] = ((i - 1) * 30.0 + -15.0 + 360.0) % 360.0;
        }
        double[] zodiacEnds = new double[12];
        String[] branchNames = {"丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅"};
        for (int i = 0; i < 12; i++) {
            double end = zodiacStarts[(i + 1) % 12];
            if (end <= zodiacStarts[i]) {
                end += 360.0;
            }
            zodiacEnds[i] = end;
        }
        Log.d("Moira", "----- 赤道等宫制（子宫中点为虚六度） -----");
        for (int i = 0; i < 12; i++) {
            Log.d("Moira", String.format("%s宫: 起点=%.6f°, 终点=%.6f°", branchNames[i], zodiacStarts[i], zodiacEnds[i]));
        }

        // ==================== 命宫 ====================
        double sunRa = relative[0];
        EarthlyBranch birthHour = EarthlyBranch.fromChineseName(hourBranch);
        Log.d("Moira", "太阳相对虚六度赤经 = " + sunRa + "°，时辰地支=" + birthHour.chineseName);
        // The sector lookup uses the unsigned relative value in [0, 360), unlike the mansion
        // lookup. If no house is found, index 0 is used.
        int sunZodiacIdx = MansionLookup.findSector(sunRa, zodiacStarts);
        if (sunZodiacIdx < 0) {
            Log.e("Moira", "太阳宫位未找到，使用默认索引0");
            sunZodiacIdx = 0;
        }
        EarthlyBranch sunBranch = EarthlyBranch.fromChineseName(branchNames[sunZodiacIdx]);
        Log.d("Moira", "太阳所在宫位索引=" + sunZodiacIdx + " (" + sunBranch.chineseName + "宫)");
        // Here the shift is +3 − 1, one less than on the Ming and Song paths. For example, sun
        // ordinal 5 and hour ordinal 9 give (5 − 9 + 2 + 12) % 12 = 10.
        int zodiacIndex = (sunBranch.ordinal() - birthHour.ordinal() + 3 - 1 + 12) % 12;
        EarthlyBranch mingBranch = EarthlyBranch.values()[zodiacIndex];
        Log.d("Moira", "命宫地支 = " + mingBranch.chineseName);

        // ==================== 命度 ====================
        double sunHouseStart = zodiacStarts[sunZodiacIdx];
        double sunOffset = sunRa - sunHouseStart;
        if (sunOffset < 0.0) {
            sunOffset += 360.0;
        }
        Log.d("Moira", "太阳宫位起点=" + sunHouseStart + "°，偏移=" + sunOffset + "°");
        int birthZodiacIdx = -1;
        for (int i = 0; i < 12; i++) {
            if (branchNames[i].equals(mingBranch.chineseName)) {
                birthZodiacIdx = i;
                break;
            }
        }
        if (birthZodiacIdx < 0) {
            Log.e("Moira", "命宫索引未找到，使用太阳宫位");
            birthZodiacIdx = sunZodiacIdx;
        }
        double birthZodiacStart = zodiacStarts[birthZodiacIdx];
        // The target is folded into (−180, 180] to match the signed mansion table. For example, 25
        // + 315 = 340 becomes −20.
        double birthAngle = (sunOffset + birthZodiacStart) % 360.0;
        if (birthAngle > 180.0) {
            birthAngle -= 360.0;
        }
        Log.d("Moira", "命宫起点=" + birthZodiacStart + "°，命度目标赤经（调整后）=" + birthAngle + "°");
        int[] birthMansionInfo = MansionData.findMansion(birthAngle);
        int birthMansionIdx = birthMansionInfo[0];
        int birthDegrees = birthMansionInfo[1];
        Log.d("Moira", "命度主宿索引=" + birthMansionIdx + " (" + MansionData.NAMES[birthMansionIdx] + ") 宿内度="
                + birthDegrees);

        // nianPositions keeps the ecliptic input, while the mansion and house fields come from
        // relative right ascension. The mansion start table is cloned, and widths() is stored as
        // returned.
        ChartInput input = new ChartInput();
        input.nianPositions = eclipticLongitudes;
        input.palaceOrders = mansionHouseIndices;
        input.planetPositions = meridianAngles;
        input.dayPositions = MansionData.STARTS.clone();
        input.tianganNames = MansionData.NAMES.clone();
        input.fuxingPositions = MansionData.widths();
        input.yinYangPositions = zodiacStarts;
        input.ziweiPositions = zodiacEnds;
        input.birthBranchValue = mingBranch;
        input.endAge = birthMansionIdx;
        input.solarLongitude = birthDegrees;

        // 宿度 → 绘图用绝对经度
        int planetCount = Planet.values().length;
        double[] shenLon = new double[planetCount];
        for (int i = 0; i < planetCount; i++) {
            int mansionIdx = mansionHouseIndices[i];
            double degree = meridianAngles[i];
            if (mansionIdx >= 0 && mansionIdx < 28) {
                // Plotting positions here are in the reference-relative frame of
                // MansionData.STARTS, not in absolute longitude.
                shenLon[i] = (MansionData.STARTS[mansionIdx] + degree - 1.0) % 360.0;
            } else {
                shenLon[i] = -1.0;
            }
        }
        input.shenPositions = shenLon;

        // ==================== 身宫 ====================
        double moonRa = relative[1];
        int moonMansionIdx = mansionHouseIndices[1];
        double moonDegree = meridianAngles[1];
        // The moon's house uses the same unsigned lookup, also falling back to index 0.
        int moonHouse = MansionLookup.findSector(moonRa, zodiacStarts);
        if (moonHouse < 0) {
            Log.e("Moira", "月亮宫位未找到，使用默认索引0");
            moonHouse = 0;
        }
        EarthlyBranch bodyBranch;
        String bodyMessage;
        if (shenGongMethod == 2) {
            Log.d("Moira", "身宫算法: 古法（太阴起生时逆数至酉）");
            int hourIdx = EarthlyBranch.fromChineseName(hourBranch).ordinal();
            // Steps from the birth hour to 酉 (ordinal 9) are counted, and the moon house is moved
            // back that many steps in branchNames order. For example, hour ordinal 3 gives 6
            // steps, and moon house 4 gives (4 − 6 + 12) % 12 = 10, which is 卯.
            int forwardSteps = (9 - hourIdx + 12) % 12;
            Log.d("Moira", "出生时辰: " + hourBranch + " (索引=" + hourIdx + ")");
            Log.d("Moira", "酉索引=9, 步数(顺时针数到酉)=" + forwardSteps);
            Log.d("Moira", "月亮所在宫位: " + branchNames[moonHouse] + " (索引=" + moonHouse + ")");
            int manualIdx = (moonHouse - forwardSteps + 12) % 12;
            bodyBranch = EarthlyBranch.fromChineseName(branchNames[manualIdx]);
            Log.d("Moira", "古法身宫结果: " + bodyBranch.chineseName + "宫 (索引=" + manualIdx + ")");
            bodyMessage = "手动逆数验证: 月宫索引 " + moonHouse + " 逆移 " + forwardSteps + " 步 → " + manualIdx
                    + " (" + branchNames[manualIdx] + ")";
        } else {
            Log.d("Moira", "身宫算法: 直接法（太阴为身）");
            bodyBranch = EarthlyBranch.fromChineseName(branchNames[moonHouse]);
            Log.d("Moira", "月亮所在宫位: " + branchNames[moonHouse] + " (索引=" + moonHouse + ")");
            bodyMessage = "直接法身宫结果: " + bodyBranch.chineseName + "宫";
        }
        Log.d("Moira", bodyMessage);
        input.birthBranch = bodyBranch;

        // 身主属星（宿名第二字）
        String moonMansionName = MansionData.NAMES[moonMansionIdx];
        Planet bodyLord = null;
        if (moonMansionName != null && moonMansionName.length() >= 2) {
            switch (moonMansionName.charAt(1)) {
                case '土' -> bodyLord = Planet.SATURN;
                case '木' -> bodyLord = Planet.JUPITER;
                case '水' -> bodyLord = Planet.MERCURY;
                case '火' -> bodyLord = Planet.MARS;
                case '金' -> bodyLord = Planet.VENUS;
                default -> { }
            }
        }
        if (bodyLord != null) {
            bodyLord.ordinal();
        }
        input.cityName = moonMansionName;
        input.lunarLongitude = (int) moonDegree;
        Log.d("Moira", "----- 身主信息 -----");
        Log.d("Moira", "身主躔宿: " + input.cityName + " " + input.lunarLongitude + "度");
        Log.d("Moira", "身主星: " + (bodyLord != null ? bodyLord.name() : "未知"));
        String bodyPalace = bodyBranch.chineseName + "宫";
        Log.d("Moira", "身宫最终: " + bodyPalace);
        // On this path the labels are stored in MingLimitChart's order without the reversal the
        // other paths apply, and they are built before fillChart runs.
        input.palaceLabels = new MingLimitChart(input, this.year).limitRanges();
        fillChart(input, mingBranch);
        Log.d("Moira", "========== Moira 模式计算完成 ==========");
        return input;
    }

    // ==================== 宋版 ====================
    public final ChartInput buildSongChart(double jd, double[] eclipticLongitudes) {
        Log.d("SongDebug", "========== 宋版排盘开始 ==========");
        Log.d("SongDebug", "力学时 JD(TT) = " + jd);
        Log.d("SongDebug", "当前年份 ≈ " + ((jd - 2451545.0) / 365.2422 + 2000.0));
        String[] planetNames = {"太阳", "太阴", "木星", "火星", "土星", "金星", "水星", "罗睺", "计都", "月孛", "紫炁"};
        double[] longitudes = new double[11];
        // The input is copied so that the normalisation for the log does not touch the caller's
        // array.
        for (int i = 0; i < 11; i++) {
            longitudes[i] = eclipticLongitudes[i];
        }
        Log.d("SongDebug", "----- 输入星曜黄经（度） -----");
        for (int i = 0; i < 11; i++) {
            double lon = longitudes[i] % 360.0;
            if (lon < 0.0) {
                lon += 360.0;
            }
            Log.d("SongDebug", "  " + planetNames[i] + ": " + String.format("%.6f°", lon));
        }

        Log.d("SongDebug", "----- 使用固定开禧度宿度表 -----");
        // The fixed Song tables are cloned because they are stored in the returned chart.
        double[] mansionStarts = MansionNameTable.STARTS.clone();
        double[] mansionWidths = MansionNameTable.WIDTHS.clone();
        String[] mansionNames = MansionNameTable.NAMES.clone();
        Log.d("SongDebug", "----- 固定宿度表（角宿初0°，单位：度） -----");
        Log.d("SongDebug", String.format("%-6s %-12s %-12s %-10s", "索引", "宿名", "起始赤经", "宿度"));
        for (int i = 0; i < 28; i++) {
            Log.d("SongDebug", String.format("  %-4d %-6s %-12.6f %-10.6f",
                    i, mansionNames[i], mansionStarts[i], mansionWidths[i]));
        }

        Log.d("SongDebug", "----- 星曜躔宿汇总 -----");
        int[][] positions = new int[11][2];
        double[] rightAscensions = new double[11];
        for (int i = 0; i < 11; i++) {
            double lon = longitudes[i];
            // 黄经 → 赤经（黄赤交角 23.525°，不计黄纬）
            double obliquity = Math.toRadians(23.525);
            double lonRad = Math.toRadians(lon);
            double cosObliquity = Math.cos(obliquity);
            Math.sin(obliquity);
            // Ecliptic latitude is ignored, so tan RA = tan λ · cos ε. For example, λ = 90° gives
            // RA 90°, and λ = 45° gives atan(0.917) ≈ 42.5°.
            double ra = Math.atan2(Math.sin(lonRad) * cosObliquity, Math.cos(lonRad));
            if (ra < 0.0) {
                ra += 6.283185307179586;
            }
            double raDeg = Math.toDegrees(ra) % 360.0;
            if (raDeg < 0.0) {
                raDeg += 360.0;
            }
            rightAscensions[i] = raDeg;
            double normalized = (raDeg + 360.0) % 360.0;
            // The last mansion ends at 360. A value below the first start matches no mansion and
            // keeps the default of mansion 27, degree 1.
            int[] position = new int[]{27, 1};
            for (int j = 0; j < 28; j++) {
                double start = mansionStarts[j];
                double end = j == 27 ? 360.0 : mansionStarts[j + 1];
                if (normalized >= start && normalized < end) {
                    // The degree is 1-based. For example, 12.3° past a mansion's start gives
                    // degree 13.
                    position = new int[]{j, (int) Math.floor(normalized - start) + 1};
                    break;
                }
            }
            positions[i] = position;
            String combined = position[0] >= 0 && position[0] < 28 ? mansionNames[position[0]] : "??";
            Log.d("SongDebug", "  " + planetNames[i] + ": 黄经=" + String.format("%.6f°", lon % 360.0)
                    + " → 赤经=" + String.format("%.6f°", raDeg) + " → " + combined + " " + position[1] + "度");
        }

        ChartInput input = new ChartInput();
        input.nianPositions = eclipticLongitudes;
        int[] mansionHouseIndices = new int[Planet.values().length];
        double[] meridianAngles = new double[Planet.values().length];
        int[] indices = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        for (int i = 0; i < 11; i++) {
            mansionHouseIndices[indices[i]] = positions[i][0];
            meridianAngles[indices[i]] = positions[i][1];
        }
        input.palaceOrders = mansionHouseIndices;
        input.planetPositions = meridianAngles;
        input.dayPositions = mansionStarts;
        input.tianganNames = mansionNames;
        input.fuxingPositions = mansionWidths;

        // 宿度 → 绘图用绝对经度
        double[] shenLongitudes = new double[Planet.values().length];
        for (int i = 0; i < Planet.values().length; i++) {
            int mansionIdx = mansionHouseIndices[i];
            double degree = meridianAngles[i];
            if (mansionIdx >= 0 && mansionIdx < 28) {
                shenLongitudes[i] = (mansionStarts[mansionIdx] + degree - 1.0) % 360.0;
            } else {
                shenLongitudes[i] = -1.0;
            }
        }
        input.shenPositions = shenLongitudes;

        Log.d("SongDebug", "----- 绘图经度（归零坐标） -----");
        String[] planetKeys = {"SUN", "MOON", "JUPITER", "MARS", "SATURN", "VENUS", "MERCURY", "RAHU", "KETU",
                "MOON_APOGEE", "ZI_QI"};
        for (int i = 0; i < 11; i++) {
            Log.d("SongDebug", "  " + planetKeys[i] + ": " + String.format("%.6f°", shenLongitudes[indices[i]]));
        }

        // 大限年数
        double[] limitSpans = {15.0, 10.0, 11.0, 15.0, 8.0, 7.0, 11.0, 3.5, 4.5, 4.5, 5.0, 5.0};
        double[] limitStarts = new double[12];
        double age = 0.0;
        for (int i = 0; i < 12; i++) {
            limitStarts[i] = age;
            age += limitSpans[i];
        }
        String[] limitRanges = new String[12];
        for (int i = 0; i < 12; i++) {
            limitRanges[i] = (int) Math.floor(limitStarts[i]) + "-"
                    + (int) Math.floor(limitStarts[i] + limitSpans[i] - 0.0001);
        }
        String[] palaceLabels = new String[12];
        for (int i = 0; i < 12; i++) {
            palaceLabels[i] = limitRanges[(12 - i) % 12];
        }
        input.palaceLabels = palaceLabels;
        Log.d("SongDebug", "  大限标签: " + Arrays.toString(palaceLabels));

        // 十二宫起点：以虚宿起点 + 2.95° 为基准
        double baseStart = mansionStarts[9] + 2.95;
        String[] houseNames = EarthlyBranches.NAMES;
        double[] zodiacStarts = new double[12];
        for (int i = 0; i < 12; i++) {
            zodiacStarts[i] = (((i - 1) * 30.0 + baseStart) % 360.0 + 360.0) % 360.0;
        }
        double[] zodiacEnds = new double[12];
        for (int i = 0; i < 12; i++) {
            double end = zodiacStarts[(i + 1) % 12];
            if (end <= zodiacStarts[i]) {
                end += 360.0;
            }
            zodiacEnds[i] = end;
        }
        input.yinYangPositions = zodiacStarts;
        input.ziweiPositions = zodiacEnds;
        for (int i = 0; i < 12; i++) {
            Log.d("SongDebug", houseNames[i] + "宫起点: " + zodiacStarts[i] + "°");
        }
        Log.d("SongDebug", "角宿起点: " + mansionStarts[0] + "°，辰宫范围: " + zodiacStarts[9] + "~"
                + (zodiacStarts[9] + 30.0) + "°");

        // ==================== 命宫 ====================
        double sunRa = rightAscensions[0];
        int sunHouse = PlanetSigns.findSign(sunRa, zodiacStarts);
        Log.d("SongDebug", "太阳赤经: " + sunRa + "°，位于 "
                + (sunHouse < 0 ? null : EarthlyBranch.fromChineseName(BranchNameTable.NAMES[sunHouse])).chineseName
                + "宫");
        EarthlyBranch birthHour = EarthlyBranch.fromChineseName(hourBranch);
        int sunHouse2 = PlanetSigns.findSign(sunRa, zodiacStarts);
        EarthlyBranch mingBranch;
        if (sunHouse2 < 0) {
            mingBranch = null;
        } else {
            // Same rule as the Ming path: sun branch − hour + 3, wrapped. The sun's house is
            // looked up by right ascension against the Song house starts.
            int zodiacIndex = (EarthlyBranch.fromChineseName(BranchNames.NAMES[sunHouse2]).ordinal()
                    - birthHour.ordinal() + 3 + 12) % 12;
            mingBranch = EarthlyBranch.values()[zodiacIndex];
        }
        if (mingBranch != null) {
            Log.d("SongDebug", "命宫为: " + mingBranch.chineseName + "宫");
        }

        Log.d("SongDebug", "----- 宫位内星曜列表（赤经查询） -----");
        String[] shortNames = {"日", "月", "木", "火", "土", "金", "水", "罗", "计", "孛", "炁"};
        for (int i = 0; i < 12; i++) {
            ArrayList<Integer> list = new ArrayList<>();
            for (int p = 0; p < 11; p++) {
                if (PlanetSigns.findSign(rightAscensions[p], zodiacStarts) == i) {
                    list.add(p);
                }
            }
            StringBuilder line = new StringBuilder();
            line.append(houseNames[i]);
            line.append("宫: ");
            if (list.isEmpty()) {
                line.append("无");
            } else {
                for (Integer planetIdx : list) {
                    line.append(shortNames[planetIdx]);
                    line.append(" ");
                }
            }
            Log.d("SongDebug", line.toString());
        }

        // fillChart needs a non-null life branch, since it reads that branch's ordinal to lay out
        // the palaces.
        fillChart(input, mingBranch);

        // ==================== 命度：太阳在宫内度数移至命宫 ====================
        Log.d("SongDebug", "----- 命度主计算 -----");
        double sunLon = eclipticLongitudes[0];
        Log.d("SongDebug", "  太阳黄经: " + String.format("%.6f°", sunLon % 360.0));
        // The sun's ecliptic offset in its 30° sign is added to the life palace start. For
        // example, 127.4° gives 7.4, and a start of 210 gives a target of 217.4. If the name is
        // not in houseNames, the start is the ordinal times 30.
        double sunLonNorm = (sunLon + 360.0) % 360.0;
        double sunDegInSign = sunLonNorm - (int) (sunLonNorm / 30.0) % 12 * 30.0;
        if (sunDegInSign < 0.0) {
            sunDegInSign += 30.0;
        }
        int mingOrdinal = mingBranch.ordinal();
        // The ecliptic offset of the sun inside its sign is placed in the life palace, counted
        // from that palace's computed start.
        int mingHouseIdx = Arrays.asList(houseNames).indexOf(mingBranch.chineseName);
        double mingStart = mingHouseIdx < 0 ? mingOrdinal * 30.0 : zodiacStarts[mingHouseIdx];
        double target = ((mingStart + sunDegInSign + 360.0) % 360.0 + 360.0) % 360.0;
        int[] mansionInfo = new int[]{27, 1};
        // Same search as before: the last mansion ends at 360, and anything unmatched stays at
        // mansion 27, degree 1.
        for (int i = 0; i < mansionStarts.length; i++) {
            double start = mansionStarts[i];
            double end = i < mansionStarts.length - 1 ? mansionStarts[i + 1] : 360.0;
            if (target >= start && target < end) {
                double diff = target - start;
                mansionInfo = new int[]{i, (int) Math.floor(diff < 0.0 ? diff + 360.0 : diff) + 1};
                break;
            }
        }
        input.endAge = mansionInfo[0];
        input.solarLongitude = mansionInfo[1];
        Log.d("SongDebug", "  命度主: " + (mansionInfo[0] >= 0 && mansionInfo[0] < 28 ? mansionNames[mansionInfo[0]] : "??")
                + " " + mansionInfo[1] + "度");

        // ==================== 身宫 ====================
        double moonRa = rightAscensions[1];
        int moonMansionIdx = positions[1][0];
        double moonDegree = positions[1][1];
        int moonHouse;
        // Right ascensions here are normalised to [0, 360). A negative value would mark the moon
        // house as −1, and both body-palace methods then store null.
        if (moonRa >= 0.0) {
            moonHouse = PlanetSigns.findSign(moonRa, zodiacStarts);
        } else {
            moonHouse = -1;
        }
        EarthlyBranch bodyBranch;
        if (shenGongMethod == 2) {
            Log.d("SongDebug", "身宫算法: 古法（太阴起生时逆数至酉）");
            String[] bodyHouseNames = EarthlyBranches.NAMES;
            int hourIdx = EarthlyBranch.fromChineseName(hourBranch).ordinal();
            // Same backward count to 酉 as the Moira path, but the indexes refer to
            // EarthlyBranches.NAMES, the same table the Song houses use.
            int forwardSteps = (9 - hourIdx + 12) % 12;
            Log.d("SongDebug", "出生时辰: " + hourBranch + " (索引=" + hourIdx + ")");
            Log.d("SongDebug", "酉索引=9, 步数(顺时针数到酉)=" + forwardSteps);
            if (moonHouse < 0) {
                Log.w("SongDebug", "无法获取月亮宫位索引，身宫计算失败");
                bodyBranch = null;
            } else {
                Log.d("SongDebug", "月亮所在宫位: " + bodyHouseNames[moonHouse] + " (索引=" + moonHouse + ")");
                int manualIdx = (moonHouse - forwardSteps + 12) % 12;
                bodyBranch = EarthlyBranch.fromChineseName(bodyHouseNames[manualIdx]);
                Log.d("SongDebug", "古法身宫结果: " + bodyBranch.chineseName + "宫 (索引=" + manualIdx + ")");
                Log.d("SongDebug", "手动逆数验证: 月宫索引 " + moonHouse + " 逆移 " + forwardSteps + " 步 → "
                        + manualIdx + " (" + bodyHouseNames[manualIdx] + ")");
            }
        } else {
            Log.d("SongDebug", "身宫算法: 直接法（太阴为身）");
            if (moonHouse < 0) {
                Log.w("SongDebug", "无法获取月亮宫位索引，身宫计算失败");
                bodyBranch = null;
            } else {
                String[] bodyHouseNames = EarthlyBranches.NAMES;
                bodyBranch = EarthlyBranch.fromChineseName(bodyHouseNames[moonHouse]);
                Log.d("SongDebug", "月亮所在宫位: " + bodyHouseNames[moonHouse] + " (索引=" + moonHouse + ")");
                Log.d("SongDebug", "直接法身宫结果: " + bodyBranch.chineseName + "宫");
            }
        }
        input.birthBranch = bodyBranch;

        // 身主属星（宿名第二字）
        String moonMansionName;
        if (moonMansionIdx >= 0 && moonMansionIdx < 28) {
            moonMansionName = mansionNames[moonMansionIdx];
        } else {
            moonMansionName = null;
        }
        Planet bodyLord;
        // The mapping matches the other paths. An out-of-range mansion index or an unmatched
        // second character leaves the lord null, and cityName then shows ??.
        if (moonMansionName != null && moonMansionName.length() >= 2) {
            char second = moonMansionName.charAt(1);
            if (second == '土') {
                bodyLord = Planet.SATURN;
            } else if (second == '木') {
                bodyLord = Planet.JUPITER;
            } else if (second == '水') {
                bodyLord = Planet.MERCURY;
            } else if (second == '火') {
                bodyLord = Planet.MARS;
            } else if (second == '金') {
                bodyLord = Planet.VENUS;
            } else {
                bodyLord = null;
            }
        } else {
            bodyLord = null;
        }
        if (bodyLord != null) {
            bodyLord.ordinal();
        }
        input.cityName = moonMansionIdx >= 0 && moonMansionIdx < 28 ? mansionNames[moonMansionIdx] : "??";
        input.lunarLongitude = (int) moonDegree;
        Log.d("SongDebug", "----- 身主信息 -----");
        Log.d("SongDebug", "身主躔宿: " + input.cityName + " " + input.lunarLongitude + "度");
        Log.d("SongDebug", "身主星: " + (bodyLord != null ? bodyLord.name() : "未知"));
        Log.d("SongDebug", "身宫最终: " + (bodyBranch != null ? bodyBranch.chineseName + "宫" : "无"));

        // Each longitude is cut into 6° steps, then reduced mod 60 and mod 7, giving 0 to 6. For
        // example, 100° gives 16, which becomes 2, and 359° gives 59, which becomes 3.
        input.wuxingIndices = new int[Planet.values().length];
        for (int i = 0; i < Planet.values().length; i++) {
            double lon = (input.nianPositions[i] + 360.0) % 360.0;
            input.wuxingIndices[i] = (int) (lon / 6.0) % 60 % 7;
        }
        Log.d("SongDebug", "========== 宋版排盘完成 ==========");
        return input;
    }

    // ==================== 十一曜黄经 ====================
    public static double[] computePlanetLongitudes(double jdTt) {
        // Fills eleven slots: the seven luminaries from the ephemeris object, then 罗, 计, 孛 and 炁
        // from the helper methods. A failed luminary is logged and set to 0.
        e.l0 moshier = new e.l0();
        moshier.C(null);

        double[] x = new double[6];
        StringBuffer serr = new StringBuffer();

        int length = Planet.values().length;
        double[] planetLongitudes = new double[length];
        // 日、月、木、火、土、金、水
        int[] weekBodies = {0, 1, 5, 4, 6, 3, 2};
        int[] planetIdx = {0, 1, 2, 3, 4, 5, 6};

        for (int i = 0; i < 7; i++) {
            // weekBodies maps the ephemeris body codes onto slots 0 to 6 in the order 日, 月, 木, 火,
            // 土, 金, 水. x[0] is taken as the longitude.
            if (moshier.y(jdTt, weekBodies[i], 4, x, serr) >= 0) {
                planetLongitudes[planetIdx[i]] = x[0] % 360.0;
            } else {
                Log.e("ChartEngine", "计算星曜 " + weekBodies[i] + " 失败: " + serr);
                planetLongitudes[planetIdx[i]] = 0.0;
            }
        }

        // 罗睺
        planetLongitudes[7] = ToastHelper.rahuLongitude(jdTt) % 360.0;
        // 计都
        planetLongitudes[8] = ToastHelper.ketuLongitude(jdTt) % 360.0;
        // 紫炁
        planetLongitudes[10] = ToastHelper.ziQiLongitude(jdTt) % 360.0;

        // 月孛：优先月亮远地点，失败时用备用算法
        double meanApogee = ToastHelper.meanApogee(moshier, jdTt);
        // A negative mean apogee is treated as failure, and the helper's apogee longitude is used
        // instead.
        if (meanApogee >= 0.0) {
            planetLongitudes[9] = meanApogee % 360.0;
        } else {
            planetLongitudes[9] = ToastHelper.moonApogeeLongitude(jdTt) % 360.0;
        }

        // 确保所有黄经在 [0,360)
        for (int i = 0; i < length; i++) {
            // Java's % keeps the sign of a negative value, so −10 % 360 is still −10, and adding
            // 360 first lands it at 350.
            planetLongitudes[i] = (planetLongitudes[i] + 360.0) % 360.0;
        }
        return planetLongitudes;
    }

    /**
     * T counts Julian centuries from JD 2451545, so T = 0 gives a mean obliquity of 23.439291°.
     * atan2 keeps the quadrant. For example, λ = 180° and β = 0 give atan2(0, −1) = 180°. The
     * result is wrapped into [0, 360).
     */
    public final double eclipticToRightAscension(double eclipticLon, double eclipticLat, double jdTT) {
        // 儒略世纪数
        double T = (jdTT - 2451545.0) / 36525.0;

        // 平黄赤交角
        double meanObliq = 1e-10 * T * T * T
                + (23.439291 - 0.0130042 * T - 1.6e-07 * T * T);

        double lon = Math.toRadians(eclipticLon);
        double lat = Math.toRadians(eclipticLat);
        double epsilon = Math.toRadians(meanObliq);

        // tan(RA) = (sin(Lon)cos(Eps) - tan(Lat)sin(Eps)) / (cos(Lon)cos(Lat))
        double ra = Math.atan2(Math.sin(lon) * Math.cos(epsilon) - Math.sin(epsilon) * Math.tan(lat),
                Math.cos(lat) * Math.cos(lon));

        // 归一化到 [0, 360)
        return (Math.toDegrees(ra) % 360.0 + 360.0) % 360.0;
    }

    // 五虎遁：由年干与地支得月（宫）干
    public final HeavenlyStem getPillarStem(HeavenlyStem yearStem, EarthlyBranch branch) {
        // The base stem index depends on the year stem's pair, with 戊, 癸 and any other stem using
        // 0. Branches are counted from ordinal 2. For example, base 2 and branch ordinal 5 give
        // offset 3 and stem index (3 + 2) % 10 = 5.
        int base;
        if (yearStem == HeavenlyStem.甲 || yearStem == HeavenlyStem.己) {
            base = 2;
        } else if (yearStem == HeavenlyStem.乙 || yearStem == HeavenlyStem.庚) {
            base = 4;
        } else if (yearStem == HeavenlyStem.丙 || yearStem == HeavenlyStem.辛) {
            base = 6;
        } else if (yearStem == HeavenlyStem.丁 || yearStem == HeavenlyStem.壬) {
            base = 8;
        } else {
            base = 0;
        }
        int offset = (branch.ordinal() - 2 + 12) % 12;
        int index = (offset + base) % 10;
        return HeavenlyStem.values()[index];
    }

    /**
     * Values are stored exactly as given, with no range checks. hour and minute are taken as
     * Beijing time by buildChart.
     */
    public void setBirthTime(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        Log.d("test", "yal " + this.year + "." + this.month + "." + this.day + " " + this.hour + ":" + this.minute);
    }

    // 四柱干支：每柱两个字，前为天干、后为地支
    public void setPillars(String yearPillar, String monthPillar, String dayPillar, String hourPillar, int gender) {
        // Each pillar is split only when it is exactly two characters: the stem first, then the
        // branch. Any other length leaves that pillar's previous strings unchanged. gender is
        // stored as given, and fillChart writes 乾 only when it equals 1.
        if (yearPillar.length() == 2) {
            yearStem = yearPillar.substring(0, 1);
            yearBranch = yearPillar.substring(1, 2);
        }
        if (monthPillar.length() == 2) {
            monthStem = monthPillar.substring(0, 1);
            monthBranch = monthPillar.substring(1, 2);
        }
        if (dayPillar.length() == 2) {
            dayStem = dayPillar.substring(0, 1);
            dayBranch = dayPillar.substring(1, 2);
        }
        if (hourPillar.length() == 2) {
            hourStem = hourPillar.substring(0, 1);
            hourBranch = hourPillar.substring(1, 2);
        }
        this.gender = gender;
    }
}
