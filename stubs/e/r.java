/*
 * Stand-in for the ephemeris library's house class (the app names it e.r): the ascendant and
 * midheaven of a local sidereal angle, with the cusps between them split evenly (Porphyry); every
 * house system code is answered that way.
 */
package e;

public class r {
    /** The data the houses are kept in. */
    public static class Data {
        public p z = new p();
    }

    public final Data d;
    public final l0 a;
    public final m0 b;

    public r(Object data, l0 eph, m0 lib) {
        this.d = data instanceof Data ? (Data) data : new Data();
        this.a = eph;
        this.b = lib != null ? lib : new m0();
    }

    /**
     * Houses from armc (local sidereal angle, degrees), the geographic latitude and the true
     * obliquity in degrees. cusps[1..12] and ascmc[0] (ascendant), ascmc[1] (midheaven), ascmc[2]
     * (armc) are filled; returns 0, or -1 where the ascendant is undefined (at the poles).
     */
    public int j(double armc, double geolat, double eps, int hsys, double[] cusps, double[] ascmc, int unused) {
        if (Math.abs(geolat) >= 90.0) {
            return -1;
        }
        double ra = Math.toRadians(armc);
        double e = Math.toRadians(eps);
        double mc = b.j(Math.toDegrees(Math.atan2(Math.sin(ra), Math.cos(ra) * Math.cos(e))));
        double asc = b.j(Math.toDegrees(Math.atan2(Math.cos(ra),
                -(Math.sin(ra) * Math.cos(e) + Math.tan(Math.toRadians(geolat)) * Math.sin(e)))));
        ascmc[0] = asc;
        ascmc[1] = mc;
        ascmc[2] = armc;
        double ic = b.j(mc + 180.0);
        double dsc = b.j(asc + 180.0);
        double[] angles = {asc, ic, dsc, mc};
        for (int quadrant = 0; quadrant < 4; quadrant++) {
            double from = angles[quadrant];
            double span = b.j(angles[(quadrant + 1) % 4] - from);
            for (int k = 0; k < 3; k++) {
                cusps[1 + quadrant * 3 + k] = b.j(from + span * k / 3.0);
            }
        }
        System.arraycopy(cusps, 0, d.z.cusps, 0, Math.min(cusps.length, 13));
        System.arraycopy(ascmc, 0, d.z.ascmc, 0, Math.min(ascmc.length, 10));
        return 0;
    }
}
