/*
 * Holds the twelve palace names with matching indices 0 to 11 and hands out copies of both.
 * computePlanetPositions turns a date and time into a day number through AppHelpers.julianDay. It
 * fills one slot per body from repeated calls on a new e.l0 instance, sets one slot to the
 * opposite point of another, and takes the last slot from AppHelpers.ziqiLongitude.
 */
package app.almanac;

public class PalaceTable {
    public static final String[] palaceNames = {"命宫", "相貌", "福德", "官禄", "迁移", "疾厄", "夫妻", "奴仆", "男女", "田宅", "兄弟", "财帛"};
    public static final int[] palaceIndices = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    public static String[] copyPalaceNames() {
        // clone returns a new array, so callers can edit or reorder the copy without touching the
        // shared table.
        return palaceNames.clone();
    }

    public static int[] copyPalaceIndices() {
        return palaceIndices.clone();
    }

    // ========== 行星计算 ==========
    public static double[] computePlanetPositions(int year, int month, int day, int hour, int minute) {
        double jd = a.b.k.AppHelpers.julianDay(year, month, day, hour, minute, 0);
        e.l0 ast = new e.l0();
        ast.C(null);

        // Sized by Planet's constant count. Slots 0 to 10 are written, so Planet needs at least 11
        // constants, and any slot whose call fails keeps 0.0.
        double[] result = new double[Planet.values().length];
        double[] buffer = new double[6]; // 每个调用复用同一个 tmp 数组
        StringBuffer err = new StringBuffer();

        // Every call writes into the shared buffer, so buffer[0] is copied right after its own
        // call, before the next call overwrites it. A negative return leaves the slot unchanged.
        if (ast.y(jd, 0, 4, buffer, err) >= 0) {
            result[0] = buffer[0];
        }

        if (ast.y(jd, 1, 4, buffer, err) >= 0) {
            result[1] = buffer[0];
        }

        if (ast.y(jd, 5, 4, buffer, err) >= 0) {
            result[2] = buffer[0];
        }

        if (ast.y(jd, 4, 4, buffer, err) >= 0) {
            result[3] = buffer[0];
        }

        if (ast.y(jd, 6, 4, buffer, err) >= 0) {
            result[4] = buffer[0];
        }

        if (ast.y(jd, 3, 4, buffer, err) >= 0) {
            result[5] = buffer[0];
        }

        if (ast.y(jd, 2, 4, buffer, err) >= 0) {
            result[6] = buffer[0];
        }

        // result[8] below comes from this slot: 350 gives (350 + 180) % 360 = 170. If this call
        // fails, result[7] stays 0 and result[8] becomes 180.
        if (ast.y(jd, 11, 4, buffer, err) >= 0) {
            result[7] = buffer[0];
        }

        // 与 result[7] 相对 180 度
            result[8] = (result[7] + 180) % 360;

        if (ast.y(jd, 12, 4, buffer, err) >= 0) {
            result[9] = buffer[0];
        }

        // Slot 10 comes from AppHelpers.ziqiLongitude with the same day number rather than from
        // the calls above.
        result[10] = a.b.k.AppHelpers.ziqiLongitude(jd);

        return result;
    }
}
