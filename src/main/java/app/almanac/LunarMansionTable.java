/*
 * Fixed table of the 28 lunar mansions in order. It gives each mansion's width in ecliptic degrees
 * and, built once when the class loads, each mansion's start longitude as the running sum of all
 * earlier widths.
 */
package app.almanac;

public class LunarMansionTable {
    // 二十八星宿（中文名）
    public static final String[] mansionNames = {
            "角木蛟", "亢金龙", "氐土貉", "房日兔", "心月狐", "尾火虎", "箕水豹",
            "斗木獬", "牛金牛", "女土蝠", "虚日鼠", "危月燕", "室火猪", "\u58c1\u6c34\u735d",
            "奎木狼", "娄金狗", "胃土雉", "昴日鸡", "毕月乌", "觜火猴", "参水猿",
            "井木犴", "鬼金羊", "柳土獐", "星日马", "张月鹿", "翼火蛇", "轸水蚓"
    };

    // 每宿宽度（黄经度），顺序与 mansionNames 一致
    public static final double[] mansionWidths = {
            12.87, 9.56, 16.40, 5.48, 6.27, 17.95, 9.59,
            23.47, 6.90, 11.12, 9.01, 15.95, 18.32, 9.34,
            17.87, 12.36, 15.81, 11.08, 16.50, 0.05, 12.18,
            31.03, 2.11, 13.00, 6.31, 17.79, 20.09, 18.75
    };

    // 累积起始经度，用于快速判定黄经落在哪个星宿
    public static final double[] mansionStarts = new double[28];
    static {
        double acc = 0;
        for (int i = 0; i < 28; i++) {
            // Each start is set before its own width is added, so mansionStarts[0] = 0, [1] =
            // 12.87 and [2] = 12.87 + 9.56 = 22.43.
            mansionStarts[i] = acc;
            acc += mansionWidths[i];
        }
    }
}
