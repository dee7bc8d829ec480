/*
 * Stand-in for the ephemeris library's helper class (the app names it e.m0): obliquity, nutation
 * and sidereal time (IAU 1980 formulas, Meeus chapters 12 and 22), and the reduction of an angle.
 */
package e;

public class m0 {
    static final double DEG = Math.PI / 180.0;

    /** Mean obliquity of the ecliptic in radians at a Julian day (TT); iflag is not read. */
    public double z(double tjd, int iflag) {
        double t = (tjd - 2451545.0) / 36525.0;
        double seconds = 21.448 - 46.8150 * t - 0.00059 * t * t + 0.001813 * t * t * t;
        return (23.0 + (26.0 + seconds / 60.0) / 60.0) * DEG;
    }

    /** Nutation in longitude (nut[0]) and in obliquity (nut[1]), radians; iflag is not read. */
    public void D(double tjd, int iflag, double[] nut) {
        double t = (tjd - 2451545.0) / 36525.0;
        double omega = (125.04452 - 1934.136261 * t) * DEG;
        double sun = (280.4665 + 36000.7698 * t) * DEG;
        double moon = (218.3165 + 481267.8813 * t) * DEG;
        double dpsi = -17.20 * Math.sin(omega) - 1.32 * Math.sin(2 * sun) - 0.23 * Math.sin(2 * moon)
                + 0.21 * Math.sin(2 * omega);
        double deps = 9.20 * Math.cos(omega) + 0.57 * Math.cos(2 * sun) + 0.10 * Math.cos(2 * moon)
                - 0.09 * Math.cos(2 * omega);
        nut[0] = dpsi / 3600.0 * DEG;
        nut[1] = deps / 3600.0 * DEG;
    }

    /**
     * Apparent sidereal time at Greenwich in hours for a Julian day (UT), with the true obliquity
     * eps and the nutation in longitude nut, both in degrees.
     */
    public double n(double tjdUt, double eps, double nut) {
        double t = (tjdUt - 2451545.0) / 36525.0;
        double gmst = 280.46061837 + 360.98564736629 * (tjdUt - 2451545.0) + 0.000387933 * t * t
                - t * t * t / 38710000.0;
        double gast = j(gmst + nut * Math.cos(eps * DEG));
        return gast / 15.0;
    }

    /** The angle reduced to 0 up to 360 degrees. */
    public double j(double x) {
        double y = x % 360.0;
        return y < 0 ? y + 360.0 : y;
    }
}
