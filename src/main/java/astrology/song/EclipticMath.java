/*
 * Places the 28 mansions for a given Julian day from a star catalogue and converts an ecliptic
 * longitude into a mansion and a 1-based degree. buildZodiacSpans moves every catalogue star by
 * the elapsed years, sorts them by longitude, and chains consecutive stars starting from 角 into
 * named spans. locateSignDegree converts the longitude using the tilt and searches those spans in
 * order.
 */
package astrology.song;

import app.astro.data.StarCatalog;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EclipticMath {



    /**
     * Tilt of the ecliptic in radians, used only by locateSignDegree.
     */
    public static final double ECLIPTIC_TILT = Math.toRadians(23.525);

    
    /**
     * 构建二十八宿区间列表。
     *
     * @param julianDay 儒略日。
     * @return 二十八宿区间列表。
     */
    public static List<ZodiacSpan> buildZodiacSpans(double julianDay) {
        // Years since Julian day 2451545.0, counted in years of 365.2422 days; the value is
        // negative for earlier dates.
        double elapsedYears = (julianDay - 2451545.0) / 365.2422;
        double baseLongitude = (2000.0 + elapsedYears - 1106.0) * 0.014924999999999999;
        ArrayList<PlanetLongitude> planetLongitudes = new ArrayList<>();
        for (StarCatalog.Star star : StarCatalog.STARS) {
            // correctionX times the elapsed years, divided by 3,600,000, is added as degrees
            // together with the shared base shift, and the sum is then wrapped into 0..360.
            double longitude = star.correctionX * elapsedYears / 3600000.0 + star.longitude + baseLongitude;
            longitude %= 360.0;
            if (longitude < 0.0) {
                longitude += 360.0;
            }
            planetLongitudes.add(new PlanetLongitude(star.name, longitude));
        }
        Collections.sort(planetLongitudes, new Comparator<PlanetLongitude>() {
            

            /**
             * 比较两个星宿的经度。
             *
             * @param planet1 第一个星宿。
             * @param planet2 第二个星宿。
             * @return 比较结果。
             */
            @Override
            public int compare(PlanetLongitude planet1, PlanetLongitude planet2) {
                return Double.compare(planet1.longitude, planet2.longitude);
            }
        });
        // If no star is named 角, the star with the lowest longitude becomes the start.
        int zodiacSign1Index = -1;
        for (int i = 0; i < planetLongitudes.size(); i++) {
            if (planetLongitudes.get(i).planetName.equals("角")) {
                zodiacSign1Index = i;
                break;
            }
        }
        if (zodiacSign1Index == -1) {
            zodiacSign1Index = 0;
        }
        double zodiacSign1Longitude = planetLongitudes.get(zodiacSign1Index).longitude;
        ArrayList<ZodiacSpan> zodiacSpans = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            // Walks the sorted list cyclically from 角 using % 28, so 28 entries are read. Each
            // span is named for its starting star and ends where the next one begins, and the last
            // span ends at 360.
            int nextIndex = (zodiacSign1Index + i) % 28;
            PlanetLongitude startLongitude = planetLongitudes.get(nextIndex);
            double startDegree = StringUtils.moduloAdjust(startLongitude.longitude, zodiacSign1Longitude, 360.0, 360.0);
            double endDegree;
            if (i < 27) {
                nextIndex = (nextIndex + 1) % 28;
                PlanetLongitude endLongitude = planetLongitudes.get(nextIndex);
                endDegree = StringUtils.moduloAdjust(endLongitude.longitude, zodiacSign1Longitude, 360.0, 360.0);
            } else {
                endDegree = 360.0;
            }
            zodiacSpans.add(new ZodiacSpan(startLongitude.planetName, startDegree, endDegree));
        }
        return zodiacSpans;
    }

    /**
     * 计算经度对应的星宿索引和所在度数。
     *
     * @param longitude 经度。
     * @param zodiacSpans 星宿区间列表。
     * @return 星宿索引和度数。
     */
    public static int[] locateSignDegree(double longitude, List<ZodiacSpan> zodiacSpans) {
        double radians = Math.toRadians(longitude);
        double cosineTilt = Math.cos(ECLIPTIC_TILT);
        double sineTilt = Math.sin(ECLIPTIC_TILT);
        // For a point on the ecliptic this is right ascension, atan2(sin λ cos ε, cos λ). For
        // example, 30° becomes about 27.9°, while 0° and 90° are unchanged.
        double atanAngle = Math.atan2(Math.sin(radians) * cosineTilt, Math.cos(radians));
        if (atanAngle < 0.0) {
            atanAngle += 6.283185307179586;
        }
        double signDegrees = Math.toDegrees(atanAngle);
        signDegrees = (signDegrees + 360.0) % 360.0;
        for (int i = 0; i < zodiacSpans.size(); i++) {
            ZodiacSpan span = zodiacSpans.get(i);
            double start = span.start;
            double end = span.end;
            // Spans are searched as half-open intervals in list order, and a value found in none
            // gives {27, 1}.
            if (signDegrees >= start && signDegrees < end) {
                double offset = signDegrees - start;
                if (offset < 0.0) {
                    offset += 360.0;
                }
                return new int[]{i, (int) Math.floor(offset) + 1};
            }
        }
        return new int[]{27, 1};
    }



    /**
     * Mutable pairing of a star name with its moved longitude, used while building and sorting.
     */
    public static class PlanetLongitude {
        public String planetName;
        public double longitude;

        /**
         * 星宿经度类。
         *
         * @param planetName 星宿名称。
         * @param longitude  星宿经度。
         */
        public PlanetLongitude(String planetName, double longitude) {
            this.planetName = planetName;
            this.longitude = longitude;
        }
    }

    /**
     * A named half-open interval [start, end) in degrees.
     */
    public static class ZodiacSpan {
        public final String name;
        public final double start;
        public final double end;

        
        /**
         * 星宿宫位类。
         *
         * @param name  星宿名称。
         * @param start 起始经度。
         * @param end   结束经度。
         */
        public ZodiacSpan(String name, double start, double end) {
            this.name = name;
            this.start = start;
            this.end = end;
            double span = end - start;
            int i = span < 0.0 ? -1 : (span == 0.0 ? 0 : 1);
        }
    }
}
