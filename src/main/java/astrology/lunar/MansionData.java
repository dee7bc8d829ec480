/*
 * Builds the 28-mansion tables once at class load: widths scaled to close a full turn, boundaries
 * that start below zero, and a second set of starts wrapped into 0..360. findMansion reads the
 * boundaries, and the width copies keep callers off the shared array. The static block's order
 * matters, because both boundaries and starts need scaledWidths and startOffset first.
 */
package astrology.lunar;

public class MansionData {
    public static final String[] MANSION_NAMES;
    public static final double[] MANSION_WIDTHS = {12.1, 9.2, 16.3, 5.6, 6.5, 19.1, 10.4, 25.2, 7.2, 11.35, 8.95, 15.4, 17.1, 8.6, 16.6, 11.8, 15.6, 11.3, 17.4, 0.05, 11.1, 33.3, 2.2, 13.3, 6.3, 17.25, 18.75, 17.3};
    public static final double[] mansionBoundaries;
    public static final double firstTenSpan;
    public static final double startOffset;
    public static final double[] mansionStarts;
    public static final double[] scaledWidths;



    static {
        scaledWidths = new double[28];
        // scale the widths by a fixed factor
        for (int i = 0; i < 28; i++) {
            // The raw widths total 365.25, so the scaled widths total about 360.
            scaledWidths[i] = MANSION_WIDTHS[i] * 0.9856052355350112;
        }
        MANSION_NAMES = new String[]{"角", "亢", "氐", "房", "心", "尾", "箕", "斗", "牛", "女", "虚", "危", "室", "壁", "奎", "娄", "胃", "昴", "毕", "觜", "参", "井", "鬼", "柳", "星", "张", "翼", "轸"};
        double accumulatedWidth = 0.0;
        for (int index = 0; index < 10; index++) {
            accumulatedWidth += scaledWidths[index];
        }
        firstTenSpan = accumulatedWidth;
        // Puts the boundary at index 10 at -6, since indexes 0..9 together span exactly
        // firstTenSpan.
        startOffset = -(firstTenSpan + 6.0);
        mansionBoundaries = new double[28];
        double cursor = startOffset;
        for (int i = 0; i < 28; i++) {
            mansionBoundaries[i] = cursor;
            cursor += scaledWidths[i];
        }
        mansionStarts = new double[28];
        double cursor2 = 232.2;
        double[] widths = copyScaledWidths();
        for (int i = 0; i < 28; i++) {
            // Each start is reduced mod 360, and the last width is not added because no 29th start
            // is needed.
            mansionStarts[i] = cursor2 % 360.0;
            if (i < 27) {
                cursor2 += widths[i];
            }
        }
    }

    public static double[] copyScaledWidths() {
        return (double[]) scaledWidths.clone();
    }

    

    /**
     * Any longitude is brought into the boundaries' turn, which starts at startOffset.
     */
    public static int[] findMansion(double longitude) {
        // Example: longitude 0 stays 0, which falls in index 10 (boundary -6) and gives {10, 7};
        // longitude 400 maps to 40.
        double normalisedLongitude = ((longitude - startOffset) % 360.0 + 360.0) % 360.0 + startOffset;
        for (int i = 0; i < 28; i++) {
            double start = mansionBoundaries[i];
            double end = i == 27 ? startOffset + 360.0 : mansionBoundaries[i + 1];
            if (normalisedLongitude >= start && normalisedLongitude < end) {
                double degrees = normalisedLongitude - start;
                return new int[]{i, (int) Math.floor(degrees) + 1};
            }
        }
        // Fallback when no interval contains the value.
        return new int[]{27, 1};
    }

    /** Names, starts (虚 6° at 0) and widths under the names ChartBuilder's Moira mode reads. */
    public static final String[] NAMES = MANSION_NAMES;
    public static final double[] STARTS = mansionBoundaries;

    public static double[] widths() {
        return copyScaledWidths();
    }
}
