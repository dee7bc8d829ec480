/*
 * Maps a number to a trigram name through its digit sum, and sorts trigram names into two
 * direction groups.
 */
package app.settings;

/**
 * 卦象工具类
 */
public class DivinationUtil {
    // type 为 1 时使用
    public static String[] trigramsPrimary = new String[]{"坎", "离", "艮", "兑", "乾", "中", "巽", "震", "坤"};
    // type 为 0 时使用
    public static String[] trigramsAlternate = new String[]{"中", "乾", "兑", "艮", "离", "坎", "坤", "震", "巽"};

    /**
     * 选择卦象
     * @param num 按千、百、十、个位数字求和计算
     * @param type 1 用第一组，0 用第二组
     */
    public static String pickTrigram(int num, int type) {
        // Splits num into its thousands, hundreds, tens and ones digits, so 1987 gives 1, 9, 8 and
        // 7. Any digits above the thousands stay in qian, so 12345 gives qian 12.
        int qian = num / 1000;
        int bai = (num - qian * 1000) / 100;
        int shi = (num - qian * 1000 - bai * 100) / 10;
        int ge = num - qian * 1000 - bai * 100 - shi * 10;

        // The digit sum is reduced modulo 9 and a result of 0 becomes 9. For example, 1987 sums to
        // 25, and 25 % 9 = 7 picks the seventh entry. A negative num can give a negative sum,
        // which fails the range check and returns an empty string.
        int sum = (qian + bai + shi + ge) % 9;
        if (sum == 0) sum = 9;

        String result = "";
        int index = sum;
        if (index >= 0 && index <= 9) {
            if (index == 0) index = 9;
            if (type == 1) {
                result = trigramsPrimary[index - 1];
                // The entry 中 is never returned: type 1 turns it into 坤 and type 0 into 艮. Any
                // other type returns an empty string.
                if (result.equals("中")) result = "坤";
            }
            if (type == 0) {
                result = trigramsAlternate[index - 1];
                if (result.equals("中")) result = "艮";
            }
        }
        return result;
    }

    /**
     * 卦所属分组（东四/西四，其余为空）
     */
    public static String getDirectionGroup(String trigram) {
        // The eight trigram names map to 东四 or 西四; any other string, 中 included, gives an empty
        // string.
        if (trigram.equals("巽") || trigram.equals("离") || trigram.equals("震") || trigram.equals("坎"))
            return "东四";
        if (trigram.equals("坤") || trigram.equals("兑") || trigram.equals("乾") || trigram.equals("艮"))
            return "西四";
        return "";
    }
}
