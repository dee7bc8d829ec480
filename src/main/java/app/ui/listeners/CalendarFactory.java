package app.ui.listeners;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * True solar time (真太阳时) of a Beijing clock time at a place: one hour back under daylight saving
 * time, four minutes per degree of longitude east or west of 120°, and the equation of time.
 */
public class CalendarFactory {
    /**
     * longitude is "degrees.minutes" (e.g. "116.24" for 116°24'), time "yyyy-M-d H:m:s"; null when
     * either cannot be read.
     */
    public Calendar create(String longitude, String time, boolean daylightSaving) {
        double lon = parseLongitude(longitude);
        Date clock = parseTime(time);
        if (Double.isNaN(lon) || clock == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(clock);
        // The hour is removed before the longitude shift, so the equation of time is computed for
        // standard time.
        if (daylightSaving) cal.add(Calendar.HOUR_OF_DAY, -1);
        // 120° east is the meridian of Beijing time, at 4 minutes per degree. E.g. "116.24" is
        // 116.4°, giving (116.4 - 120) * 4 = -14.4 minutes before the equation of time is added.
        double minutes = (lon - 120.0) * 4.0 + equationOfTime(cal);
        // Rounded to whole seconds, because Calendar.add takes an int.
        cal.add(Calendar.SECOND, (int) Math.round(minutes * 60.0));
        return cal;
    }

    /** "116.24" gives 116 + 24/60; a bare number of degrees is read as it is; NaN when unreadable. */
    static double parseLongitude(String s) {
        if (s == null) return Double.NaN;
        s = s.trim();
        try {
            int dot = s.indexOf('.');
            if (dot < 0) return Double.parseDouble(s);
            double deg = Double.parseDouble(s.substring(0, dot));
            String min = s.substring(dot + 1);
            // The digits after the dot are whole minutes, so "116.5" reads as 116°5', not 116°30'.
            return deg + (min.length() == 0 ? 0 : Integer.parseInt(min) / 60.0);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static Date parseTime(String s) {
        if (s == null) return null;
        // The form with seconds is tried first. Because parsing is not lenient, out-of-range
        // fields such as month 13 fail both forms.
        for (String f : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(f, Locale.US);
                format.setLenient(false);
                return format.parse(s.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** Apparent minus mean solar time in minutes for the date (Meeus, ch. 28). */
    static double equationOfTime(Calendar cal) {
        double jd = TermTable.julianDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH) + (cal.get(Calendar.HOUR_OF_DAY) - 8) / 24.0);
        // Julian centuries from J2000.0 (JD 2451545.0).
        double t = (jd - 2451545.0) / 36525.0;
        double l0 = Math.toRadians(280.46646 + 36000.76983 * t);
        double m = Math.toRadians(357.52911 + 35999.05029 * t);
        double e = 0.016708634 - 0.000042037 * t;
        // y = tan²(ε/2), with the obliquity held at 23.4393°.
        double y = Math.pow(Math.tan(Math.toRadians(23.4393 / 2)), 2);
        double eq = y * Math.sin(2 * l0) - 2 * e * Math.sin(m) + 4 * e * y * Math.sin(m) * Math.cos(2 * l0)
                - 0.5 * y * y * Math.sin(4 * l0) - 1.25 * e * e * Math.sin(2 * m);
        // Radians to degrees, then 4 minutes of time per degree.
        return Math.toDegrees(eq) * 4.0;
    }
}
