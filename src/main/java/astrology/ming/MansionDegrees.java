/*
 * Lays out 28 mansions from a table of widths and finds which mansion holds a longitude, and at
 * which 1-based degree within it.
 */
package astrology.ming;

public class MansionDegrees {

    public static final double[] dailyMotions = {
       12.48, 9.66, 16.65, 5.29, 7.25, 17.06, 9.14,
          22.42, 6.5, 11.01, 8.83, 15.67, 18.62,
          9.27, 16.47, 13.99, 15.11, 10.37, 14.6,
          11.19, 0.69, 30.25, 1.43, 12.43, 6.12,
          18.08, 20.68,
       18.71
    };



    public static double[] computeMansionStarts(double ascendantLongitude) {
        double[] starts = new double[28];
        double cursor = 203.71;
        for (int i = 0; i < 28; i++) {
            // Starts accumulate from a fixed base plus a fixed shift and are wrapped mod 360; the
            // last width is never added.
            starts[i] = (87.58000000000001 + cursor) % 360.0;
            if (i < 27) {
cursor += dailyMotions[i];
            }
        }
        return starts;
    }



    

    public static int[] locateMansion(double longitude, double[] starts) {
        double norm = (longitude + 360.0) % 360.0;
        int i = 0;
        while (i < 28) {
            double start = starts[i] % 360.0;
            double end = i < 27 ? starts[i + 1] : starts[0] + 360.0;
            end %= 360.0;
            // An interval whose end is not above its start wraps past 360. For example, start 350,
            // end 10 and longitude 5 give (5-350+360)%360 = 15, so degree 16.
            if (start < end) {
                if (norm >= start && norm < end) {
                    return new int[]{i, (int) Math.floor(norm - start) + 1};
                }
            } else if (norm >= start || norm < end) {
                // the mansion wraps past 360 degrees
                return new int[]{i, (int) Math.floor((norm - start + 360.0) % 360.0) + 1};
            }
            i++;
        }
        // Fallback when no interval contains the longitude.
        return new int[]{0, 1};
    }

    /** Widths of the 28 mansions in degrees. */
    public static final double[] MANSION_LENGTHS = dailyMotions;

    public static int[] findMansion(double longitude, double[] starts) {
        return locateMansion(longitude, starts);
    }
}
