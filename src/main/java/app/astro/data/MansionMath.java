package app.astro.data;

/**
 * 二十八宿度数计算。
 */
public class MansionMath {

    /**
     * 二十八宿起始度数
     * @param vernalEquinoxRa 不参与计算，起点固定为 203.71
     * @return 28 个宿的起始度数 [0..27]，starts[i+1] = starts[i] + LEN[i]
     */
    public static double[] buildMansionStarts(double vernalEquinoxRa) {
        // Same values as MansionData.MANSION_LENGTHS, held locally.
        double[] len = {
                12,  9, 16,  5,  5, 18, 11, 26,  8, 12,
                10, 17, 16,  9, 12, 13, 13, 11, 16,  2,
                 9, 31, 11, 13,  7, 18, 18, 17
        };
        double[] starts = new double[28];
        // Start is fixed; starts run 203.71, 215.71, 224.71 and so on, so later entries exceed
        // 360.
        starts[0] = 203.71;
        for (int i = 1; i < 28; i++) {
            starts[i] = starts[i - 1] + len[i - 1];
        }
        return starts;
    }

    /**
     * Find which mansion (0-27) and how many degrees into it, given a zodiacal longitude.
     * @param longitude degrees
     * @param starts mansion start degrees from buildMansionStarts
     * @return int[2]: [mansionIndex (0-27), degreesIntoMansion (1-based)]
     *         On failure, returns [0, 1].
     */
    public static int[] findMansion(double longitude, double[] starts) {
        // Folds inputs into [0, 360) for values above -360.
        longitude = (longitude + 360) % 360;
        // Find j such that starts[j] <= longitude < starts[j+1]
        if (longitude < starts[0]) longitude += 360;
        for (int id = 0; id < 28; id++) {
            double start = starts[id];
            // The last mansion closes at starts[0] + 360, so 563.71 bounds the search.
            double end = (id == 27) ? starts[0] + 360 : starts[id+1];
            if (longitude >= start && longitude < end) {
                double deg = longitude - start;
                if (deg < 0) deg += 360; // not needed since we check range, but safe
                // Degree is 1-based; 205.2 with start 203.71 gives mansion 0, degree 2.
                return new int[]{id, (int)Math.floor(deg) + 1}; // 1-indexed degree
            }
        }
        // Also returned when a longitude falls in the gap between the summed starts and starts[0]
        // + 360.
        return new int[]{0, 1}; // 防御性：不应到达
    }
}
