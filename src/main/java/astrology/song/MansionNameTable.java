/*
 * Lists the 28 mansion names with whole-degree widths and derives each start as the running sum of
 * the earlier widths.
 */
package astrology.song;

public class MansionNameTable {

    public static final String[] mansionPillars = {
      "角木蛟", "亢金龙", "氐土貉", "房日兔", "心月狐", "尾火虎", "箕水豹",
      "斗木獬", "牛金牛", "女土蝠", "虚日鼠", "危月燕", "室火猪", "\u58c1\u6c34\u735d",
      "奎木狼", "娄金狗", "胃土雉", "昴日鸡", "毕月乌", "觜火猴", "参水猿",
      "井木犴", "鬼金羊", "柳土獐", "星日马", "张月鹿", "翼火蛇", "轸水蚓"
    };



    public static final double[] mansionWidths = {
      12, 9, 16, 5, 6, 18, 9, 22, 9, 10, 8, 16, 19, 9, 16, 12, 14, 11, 16, 1, 9, 30, 2, 13, 6, 17, 18, 17
    };



    public static final double[] mansionStarts = new double[28];

    

    static {
        // The starts run 角 0, 亢 12, 氐 21 and so on up to 333. The widths total 350, not 360.
        double cursor = 0.0;
        for (int i = 0; i < 28; i++) {
            mansionStarts[i] = cursor;
            cursor += mansionWidths[i];
        }
    }

    public static final String[] NAMES = mansionPillars;
    public static final double[] WIDTHS = mansionWidths;
    public static final double[] STARTS = mansionStarts;
}
