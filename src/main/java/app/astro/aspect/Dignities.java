package app.astro.aspect;

import app.almanac.EarthlyBranch;
import app.almanac.Planet;

/**
 * 星曜尊贵度查询表
 * 尊贵度：庙、旺、利、平、陷、落
 */
public class Dignities {
    // 尊贵度名称
    public static final String[] dignityNames = {"庙", "旺", "利", "平", "陷", "落"};

    // 十一个星曜在十二地支的尊贵度
    public static final int[][] dignityTable = new int[11][12];

    static {
        // 初始化为平(3)
        for (int p = 0; p < 11; p++) {
            // Every cell starts as 3 (平), so any body/branch pair not listed below reads as 平
            // rather than throwing or returning empty.
            for (int s = 0; s < 12; s++) {
                dignityTable[p][s] = 3;
            }
        }

        // 太阳
        dignityTable[0][6] = 0;  // 午 - 庙
        // Rows are Planet ordinals 0-10 and columns EarthlyBranch ordinals 0-11 (子=0 ... 亥=11);
        // values index dignityNames, so only 0-5 are valid.
        dignityTable[0][2] = 1;  // 寅 - 旺
        dignityTable[0][5] = 2;  // 巳 - 利
        // Writing 3 here is redundant with the default but keeps the row listing all six grades.
        dignityTable[0][3] = 3;  // 卯 - 平
        dignityTable[0][10] = 4; // 戌 - 陷
        dignityTable[0][11] = 4; // 亥 - 陷
        dignityTable[0][0] = 5;  // 子 - 落
        dignityTable[0][1] = 5;  // 丑 - 落

        // 月亮
        dignityTable[1][7] = 0;  // 未 - 庙
        dignityTable[1][8] = 1;  // 申 - 旺
        dignityTable[1][9] = 2;  // 酉 - 利
        dignityTable[1][4] = 3;  // 辰 - 平
        dignityTable[1][10] = 4; // 戌 - 陷
        dignityTable[1][0] = 5;  // 子 - 落

        // 木星
        dignityTable[2][11] = 0; // 亥 - 庙
        dignityTable[2][2] = 1;  // 寅 - 旺
        dignityTable[2][3] = 2;  // 卯 - 利
        dignityTable[2][7] = 3;  // 未 - 平
        dignityTable[2][5] = 4;  // 巳 - 陷
        dignityTable[2][8] = 5;  // 申 - 落

        // 火星
        dignityTable[3][3] = 0;  // 卯 - 庙
        dignityTable[3][10] = 1; // 戌 - 旺
        dignityTable[3][5] = 2;  // 巳 - 利
        dignityTable[3][7] = 3;  // 未 - 平
        dignityTable[3][0] = 4;  // 子 - 陷
        dignityTable[3][1] = 5;  // 丑 - 落

        // 土星
        dignityTable[4][0] = 0;  // 子 - 庙
        dignityTable[4][1] = 1;  // 丑 - 旺
        dignityTable[4][4] = 2;  // 辰 - 利
        dignityTable[4][7] = 3;  // 未 - 平
        dignityTable[4][3] = 4;  // 卯 - 陷
        dignityTable[4][9] = 5;  // 酉 - 落

        // 金星
        dignityTable[5][9] = 0;  // 酉 - 庙
        dignityTable[5][10] = 1; // 戌 - 旺
        dignityTable[5][4] = 2;  // 辰 - 利
        dignityTable[5][2] = 3;  // 寅 - 平
        dignityTable[5][5] = 4;  // 巳 - 陷
        dignityTable[5][7] = 5;  // 未 - 落

        // 水星
        dignityTable[6][5] = 0;  // 巳 - 庙
        dignityTable[6][8] = 1;  // 申 - 旺
        dignityTable[6][11] = 2; // 亥 - 利
        dignityTable[6][4] = 3;  // 辰 - 平
        dignityTable[6][9] = 4;  // 酉 - 陷
        dignityTable[6][1] = 5;  // 丑 - 落

        // 罗睺
        dignityTable[7][11] = 0; // 亥 - 庙
        dignityTable[7][5] = 1;  // 巳 - 旺
        dignityTable[7][2] = 2;  // 寅 - 利
        dignityTable[7][3] = 3;  // 卯 - 平
        dignityTable[7][8] = 4;  // 申 - 陷
        dignityTable[7][9] = 5;  // 酉 - 落

        // 计都
        dignityTable[8][2] = 0;  // 寅 - 庙
        dignityTable[8][7] = 1;  // 未 - 旺
        dignityTable[8][10] = 2; // 戌 - 利
        dignityTable[8][11] = 3; // 亥 - 平
        dignityTable[8][4] = 4;  // 辰 - 陷
        dignityTable[8][5] = 5;  // 巳 - 落

        // 月孛
        dignityTable[9][7] = 0;  // 未 - 庙
        dignityTable[9][0] = 1;  // 子 - 旺
        dignityTable[9][1] = 2;  // 丑 - 利
        dignityTable[9][4] = 3;  // 辰 - 平
        dignityTable[9][9] = 4;  // 酉 - 陷
        dignityTable[9][10] = 5; // 戌 - 落

        // 紫炁
        dignityTable[10][2] = 0; // 寅 - 庙
        dignityTable[10][7] = 1; // 未 - 旺
        dignityTable[10][10] = 2;// 戌 - 利
        dignityTable[10][11] = 3;// 亥 - 平
        dignityTable[10][5] = 4; // 巳 - 陷
        dignityTable[10][8] = 5; // 申 - 落
    }

    /**
     * Returns "" when the body's ordinal is 11 or higher; a null argument throws from ordinal()
     * before the checks run.
     */
    public static String dignityName(Planet star, EarthlyBranch zodiac) {
        // 星曜点索引 0~10 对应太阳~紫炁
        int paIdx = convertPlanet(star);
        int siIdx = convertZhi(zodiac);
        // Guards the table bounds: only the first 11 planets and 12 branches have entries.
        if (paIdx < 0 || siIdx < 0) return "";
        int dIdx = dignityTable[paIdx][siIdx];
        return dignityNames[dIdx];
    }

    /** 星曜序号 0~10 对应表的行，其余返回 -1 */
    private static int convertPlanet(Planet star) {
        int idx = star.ordinal();
        return idx < 11 ? idx : -1;
    }

    /** 地支序号 0~11 对应表的列，其余返回 -1 */
    private static int convertZhi(EarthlyBranch zodiac) {
        int idx = zodiac.ordinal();
        return idx < 12 ? idx : -1;
    }
}
