/*
 * Holds the seven planet names and a twelve-entry order table, and finds which of twelve
 * cusp-bounded houses holds a longitude.
 */
package astrology.song;

public class PlanetSigns {

    public static final String[] planetNames = {
        "日", "月", "火", "水", "木", "金", "土"
    };



    public static final int[] planetOrder = {10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11};

    

    
    /**
     * 根据经度查找星宿所在的宫位索引。
     *
     * @param longitude 星体黄经。
     * @param cusps     宫位起始点数组（12个宫位）。
     * @return 宫位索引。
     */
    public static int findPlanetSign(double longitude, double[] cusps) {
        double normalizedLongitude = (longitude + 360.0) % 360.0;
        for (int i = 0; i < 12; i++) {
            double cuspStart = cusps[i] % 360.0;
            double cuspEnd = cusps[(i + 1) % 12] % 360.0;
            // A house whose end is not above its start wraps past 360, so cusps 330 and 20 catch
            // longitude 10 through the second test. The method returns -1 when no house matches.
            if (cuspStart < cuspEnd) {
                if (normalizedLongitude >= cuspStart && normalizedLongitude < cuspEnd) {
                    return i;
                }
            } else if (normalizedLongitude >= cuspStart || normalizedLongitude < cuspEnd) {
                return i;
            }
        }
        return -1;
    }

    public static int findSign(double longitude, double[] cusps) {
        return findPlanetSign(longitude, cusps);
    }
}
