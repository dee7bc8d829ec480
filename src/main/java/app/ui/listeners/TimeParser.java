package app.ui.listeners;

import java.util.Calendar;

/**
 * True solar time by place name (the older input, a bare city or district name rather than
 * "province,city,district"): the place's longitude comes from ArgumentProcessor and the time from
 * CalendarFactory, without daylight saving.
 */
public class TimeParser {
    final ArgumentProcessor places = new ArgumentProcessor();

    /** time "yyyy-M-d H:m:s"; null when the place or the time is unknown. */
    public Calendar parse(String time, String place) {
        String lon = getLongitude(place);
        // An empty longitude means the place was not found. The false argument turns daylight
        // saving off.
        return lon.length() == 0 ? null : new CalendarFactory().create(lon, time, false);
    }

    /** "degrees.minutes" of the place, "" when unknown. */
    public String getLongitude(String place) {
        String found = places.process(place);
        // The longitude is the first comma field of the place record.
        return found.length() == 0 ? "" : found.split(",")[0];
    }

    /** e.g. "北京市东城区 东经116°24'"; "" when the place is unknown. */
    public String describe(String place) {
        String found = places.process(place);
        if (found.length() == 0) return "";
        String[] p = found.split(",");
        // For example, "116.24" gives "116°24'". Without a dot, the minutes part and the ' are
        // left out.
        String[] dm = p[0].split("\\.");
        return places.join(p[1], p[2], p[3]) + " 东经" + dm[0] + "°" + (dm.length > 1 ? dm[1] + "'" : "");
    }

}
