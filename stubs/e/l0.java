/*
 * Stand-in for the ephemeris library the app calls (it names the main class e.l0): geocentric
 * positions of the sun, the moon and the five planets, the lunar nodes and apogee, and the star
 * Spica. Planets come from the Keplerian elements of Standish (JPL, valid 1800-2050, about one
 * arc minute), the moon from the main terms of Meeus' chapter 47 (about 0.1 degree). Flags read:
 * 2048 equatorial (right ascension and declination instead of longitude and latitude), 32 J2000
 * (no precession to the date); without 32 the positions are for the true equinox of the date.
 */
package e;

public class l0 {
    public static final int EQUATORIAL = 2048;
    public static final int J2000 = 32;
    static final double DEG = Math.PI / 180.0;

    /** House calculator, made by the caller on first use. */
    public r h;
    public Object e_4 = new r.Data();
    public m0 b_4 = new m0();

    /** Sets the path of ephemeris files; this ephemeris needs none. */
    public void C(String path) {
    }

    // a, e, I, L, long. perihelion, long. node and their rates per century (J2000 ecliptic)
    static final double[][] ELEMENTS = {
        {0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
            0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081},
        {0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
            0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418},
        {1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0.0,
            0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0.0},
        {1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
            0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343},
        {5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
            -0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106},
        {9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
            -0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794},
    };

    /**
     * Position of body ipl (0 sun, 1 moon, 2 Mercury, 3 Venus, 4 Mars, 5 Jupiter, 6 Saturn, 10
     * mean node, 11 true node, 12, 13, 16 and 21 the lunar apogee) at Julian day tjd (TT): xx[0]
     * longitude or right ascension, xx[1] latitude or declination, in degrees, xx[2] distance in
     * AU. Returns iflag, or -1 with a message in serr for a body it does not know.
     */
    public int y(double tjd, int ipl, int iflag, double[] xx, StringBuffer serr) {
        double t = (tjd - 2451545.0) / 36525.0;
        double[] pos; // ecliptic longitude, latitude (degrees) and distance
        boolean ofDate; // true where the theory gives the mean equinox of the date
        switch (ipl) {
            case 0:
                pos = geocentric(-1, t);
                ofDate = false;
                break;
            case 1:
                pos = moon(t);
                ofDate = true;
                break;
            case 2: case 3: case 4: case 5: case 6:
                pos = geocentric(new int[]{0, 1, 3, 4, 5}[ipl - 2], t);
                ofDate = false;
                break;
            case 10: case 11:
                pos = new double[]{node(t, ipl == 11), 0.0, 0.00257};
                ofDate = true;
                break;
            case 12: case 13: case 16: case 21:
                pos = new double[]{apogee(t), 0.0, 0.0027};
                ofDate = true;
                break;
            default:
                if (serr != null) {
                    serr.setLength(0);
                    serr.append("body ").append(ipl).append(" not available");
                }
                return -1;
        }
        double precession = (5028.796195 * t + 1.1054348 * t * t) / 3600.0;
        double[] nut = new double[2];
        b_4.D(tjd, 0, nut);
        double lon = pos[0];
        double eps;
        if ((iflag & J2000) != 0) {
            if (ofDate) {
                lon -= precession;
            }
            eps = 23.4392911;
        } else {
            if (!ofDate) {
                lon += precession;
            }
            lon += nut[0] / DEG;
            eps = (b_4.z(tjd, 0) + nut[1]) / DEG;
        }
        fill(b_4.j(lon), pos[1], pos[2], eps, (iflag & EQUATORIAL) != 0, xx);
        return iflag;
    }

    /**
     * Position of a fixed star, by name; only Spica (alVir) is known. Same flags and answer as y.
     */
    public int z(StringBuffer star, double tjd, int iflag, double[] xx, StringBuffer serr) {
        String name = star == null ? "" : star.toString().trim();
        if (!name.equalsIgnoreCase("Spica") && !name.equalsIgnoreCase("alVir") && !name.equals("角宿一")) {
            if (serr != null) {
                serr.setLength(0);
                serr.append("star ").append(name).append(" not found");
            }
            return -1;
        }
        double t = (tjd - 2451545.0) / 36525.0;
        // J2000 right ascension 201.298247, declination -11.161319, to ecliptic J2000
        double[] ecl = toEcliptic(201.298247, -11.161319, 23.4392911);
        double lon = ecl[0];
        double eps = 23.4392911;
        if ((iflag & J2000) == 0) {
            double[] nut = new double[2];
            b_4.D(tjd, 0, nut);
            lon += (5028.796195 * t + 1.1054348 * t * t) / 3600.0 + nut[0] / DEG;
            eps = (b_4.z(tjd, 0) + nut[1]) / DEG;
        }
        fill(b_4.j(lon), ecl[1], 16000000.0, eps, (iflag & EQUATORIAL) != 0, xx);
        return iflag;
    }

    void fill(double lon, double lat, double dist, double eps, boolean equatorial, double[] xx) {
        for (int i = 0; i < xx.length; i++) {
            xx[i] = 0.0;
        }
        if (equatorial) {
            double l = lon * DEG, b = lat * DEG, e = eps * DEG;
            double ra = Math.atan2(Math.sin(l) * Math.cos(e) - Math.tan(b) * Math.sin(e), Math.cos(l));
            double dec = Math.asin(Math.sin(b) * Math.cos(e) + Math.cos(b) * Math.sin(e) * Math.sin(l));
            xx[0] = b_4.j(ra / DEG);
            xx[1] = dec / DEG;
        } else {
            xx[0] = lon;
            xx[1] = lat;
        }
        xx[2] = dist;
    }

    static double[] toEcliptic(double raDeg, double decDeg, double epsDeg) {
        double a = raDeg * DEG, d = decDeg * DEG, e = epsDeg * DEG;
        double lon = Math.atan2(Math.sin(a) * Math.cos(e) + Math.tan(d) * Math.sin(e), Math.cos(a));
        double lat = Math.asin(Math.sin(d) * Math.cos(e) - Math.cos(d) * Math.sin(e) * Math.sin(a));
        return new double[]{lon / DEG, lat / DEG};
    }

    /** Heliocentric ecliptic J2000 x, y, z in AU of element row k at t centuries. */
    static double[] heliocentric(int k, double t) {
        double[] el = ELEMENTS[k];
        double a = el[0] + el[6] * t;
        double ecc = el[1] + el[7] * t;
        double inc = (el[2] + el[8] * t) * DEG;
        double meanLon = el[3] + el[9] * t;
        double peri = el[4] + el[10] * t;
        double node = (el[5] + el[11] * t) * DEG;
        double argPeri = peri * DEG - node;
        double m = Math.IEEEremainder(meanLon - peri, 360.0) * DEG;
        double ea = m + ecc * Math.sin(m);
        for (int i = 0; i < 10; i++) {
            ea -= (ea - ecc * Math.sin(ea) - m) / (1 - ecc * Math.cos(ea));
        }
        double xp = a * (Math.cos(ea) - ecc);
        double yp = a * Math.sqrt(1 - ecc * ecc) * Math.sin(ea);
        double cw = Math.cos(argPeri), sw = Math.sin(argPeri);
        double cn = Math.cos(node), sn = Math.sin(node);
        double ci = Math.cos(inc), si = Math.sin(inc);
        return new double[]{
            (cw * cn - sw * sn * ci) * xp + (-sw * cn - cw * sn * ci) * yp,
            (cw * sn + sw * cn * ci) * xp + (-sw * sn + cw * cn * ci) * yp,
            (sw * si) * xp + (cw * si) * yp};
    }

    /** Geocentric ecliptic J2000 longitude, latitude and distance of element row k; -1 the sun. */
    static double[] geocentric(int k, double t) {
        double[] earth = heliocentric(2, t);
        double[] body = k < 0 ? new double[3] : heliocentric(k, t);
        double x = body[0] - earth[0], y = body[1] - earth[1], z = body[2] - earth[2];
        double dist = Math.sqrt(x * x + y * y + z * z);
        if (k >= 0) {
            // light time: the body is seen where it stood dist / c days earlier
            body = heliocentric(k, t - dist * 0.0057755183 / 36525.0);
            x = body[0] - earth[0];
            y = body[1] - earth[1];
            z = body[2] - earth[2];
        }
        double lon = Math.atan2(y, x) / DEG;
        double lat = Math.atan2(z, Math.sqrt(x * x + y * y)) / DEG;
        if (k < 0) {
            lon -= 20.4898 / 3600.0 / dist; // annual aberration of the sun
        }
        return new double[]{(lon % 360.0 + 360.0) % 360.0, lat, dist};
    }

    /** Geocentric longitude, latitude (mean equinox of date) and distance (AU) of the moon. */
    static double[] moon(double t) {
        double lp = 218.3164477 + 481267.88123421 * t;
        double d = (297.8501921 + 445267.1114034 * t) * DEG;
        double m = (357.5291092 + 35999.0502909 * t) * DEG;
        double mp = (134.9633964 + 477198.8675055 * t) * DEG;
        double f = (93.2720950 + 483202.0175233 * t) * DEG;
        double e = 1 - 0.002516 * t;
        double sl = 6288774 * Math.sin(mp) + 1274027 * Math.sin(2 * d - mp) + 658314 * Math.sin(2 * d)
                + 213618 * Math.sin(2 * mp) - 185116 * e * Math.sin(m) - 114332 * Math.sin(2 * f)
                + 58793 * Math.sin(2 * d - 2 * mp) + 57066 * e * Math.sin(2 * d - m - mp)
                + 53322 * Math.sin(2 * d + mp) + 45758 * e * Math.sin(2 * d - m)
                - 40923 * e * Math.sin(m - mp) - 34720 * Math.sin(d) - 30383 * e * Math.sin(m + mp)
                + 15327 * Math.sin(2 * d - 2 * f) - 12528 * Math.sin(mp + 2 * f)
                + 10980 * Math.sin(mp - 2 * f) + 10675 * Math.sin(4 * d - mp) + 10034 * Math.sin(3 * mp)
                + 8548 * Math.sin(4 * d - 2 * mp);
        double sb = 5128122 * Math.sin(f) + 280602 * Math.sin(mp + f) + 277693 * Math.sin(mp - f)
                + 173237 * Math.sin(2 * d - f) + 55413 * Math.sin(2 * d - mp + f)
                + 46271 * Math.sin(2 * d - mp - f) + 32573 * Math.sin(2 * d + f)
                + 17198 * Math.sin(2 * mp + f);
        double sr = -20905355 * Math.cos(mp) - 3699111 * Math.cos(2 * d - mp) - 2955968 * Math.cos(2 * d)
                - 569925 * Math.cos(2 * mp);
        double lon = lp + sl / 1000000.0;
        return new double[]{(lon % 360.0 + 360.0) % 360.0, sb / 1000000.0, (385000.56 + sr / 1000.0) / 149597870.7};
    }

    /** Longitude of the moon's ascending node, mean or true (Meeus chapter 47). */
    static double node(double t, boolean trueNode) {
        double omega = 125.0445479 - 1934.1362891 * t + 0.0020754 * t * t + t * t * t / 467441.0;
        if (trueNode) {
            double d = (297.8501921 + 445267.1114034 * t) * DEG;
            double m = (357.5291092 + 35999.0502909 * t) * DEG;
            double mp = (134.9633964 + 477198.8675055 * t) * DEG;
            double f = (93.2720950 + 483202.0175233 * t) * DEG;
            omega += -1.4979 * Math.sin(2 * (d - f)) - 0.1500 * Math.sin(m) - 0.1226 * Math.sin(2 * d)
                    + 0.1176 * Math.sin(2 * f) - 0.0801 * Math.sin(2 * (mp - f));
        }
        return (omega % 360.0 + 360.0) % 360.0;
    }

    /** Longitude of the mean lunar apogee, opposite the mean perigee (Meeus chapter 47). */
    static double apogee(double t) {
        double perigee = 83.3532465 + 4069.0137287 * t - 0.0103200 * t * t - t * t * t / 80053.0;
        return ((perigee + 180.0) % 360.0 + 360.0) % 360.0;
    }
}
