/*
 * Holds data for the twenty-eight mansions: display names copied from MansionInfo.mansions when
 * the class loads, and a fixed table of widths in degrees.
 */
package app.astro.data;

import app.almanac.MansionInfo;

/**
 * 二十八宿相关数据。
 */
public class MansionData {

    /** 28宿中文名 */
    public static final String[] MANSION_NAMES = new String[MansionInfo.mansions.length];
    static {
        // MANSION_NAMES is sized from the same array, so its length always matches
        // MansionInfo.mansions.
        for (int i = 0; i < MansionInfo.mansions.length; i++) {
            MANSION_NAMES[i] = MansionInfo.mansions[i].chineseName;
        }
    }

    /** 每宿度数（28个值） */
    public static final double[] MANSION_LENGTHS = {
            12,  9, 16,  5,  5, 18, 11, 26,  8, 12,
            10, 17, 16,  9, 12, 13, 13, 11, 16,  2,
             9, 31, 11, 13,  7, 18, 18, 17
    };

}
