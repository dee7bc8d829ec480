package app.almanac;

import app.ui.listeners.CalendarFactory;
import app.ui.listeners.TimeParser;

import java.util.Calendar;

/**
 * Works out the four pillars of the birth in an InputParams. Under daylight saving time the clock
 * goes back one hour; with true solar time (isReal) the time is moved to the true solar time of the
 * longitude entered (djjdStr) or of the city. The time used is written back into the params.
 */
public class AlmanacBuilder {
    public final InputParams params;

    public AlmanacBuilder(InputParams params) {
        this.params = params;
    }

    /**
     * The almanac of the birth, or null when its pillars cannot be worked out. specialKey picks the
     * rule for the late 子 hour (used when zaoMode is on), mode the almanac's calendar mode.
     */
    public LunarAlmanac build(String specialKey, int mode) {
        InputParams p = this.params;
        Calendar time = Calendar.getInstance();
        time.clear();
        // Calendar months are 0-based, and clear() above leaves the seconds and milliseconds at
        // zero.
        time.set(p.birthYear, p.birthMonth - 1, p.birthDay, p.birthHour, p.birthMinute, 0);
        // The place's longitude: the one entered ("degrees.minutes"), else that of the city.
        String longitude = !p.isReal ? "" : p.hasDjjd ? p.djjdStr : new TimeParser().getLongitude(p.city);
        // CalendarFactory is given summerTime itself, so the one-hour step back below applies only
        // when no longitude is used.
        if (longitude != null && longitude.length() > 0) {
            Calendar solar = new CalendarFactory().create(longitude, p.birthYear + "-" + p.birthMonth + "-"
                    + p.birthDay + " " + p.birthHour + ":" + p.birthMinute + ":0", p.summerTime);
            if (solar != null) {
                time = solar;
            }
        } else if (p.summerTime) {
            // This can cross midnight: 00:30 on the 1st becomes 23:30 of the day before.
            time.add(Calendar.HOUR_OF_DAY, -1);
        }
        // These fields are written back before computeLunarPillars runs, so params hold the
        // adjusted time even when build returns null.
        p.birthYear = time.get(Calendar.YEAR);
        p.birthMonth = time.get(Calendar.MONTH) + 1;
        p.birthDay = time.get(Calendar.DAY_OF_MONTH);
        p.birthHour = time.get(Calendar.HOUR_OF_DAY);
        p.birthMinute = time.get(Calendar.MINUTE);
        p.calcMode = p.birthMonth;
        p.sectType = p.birthHour;
        p.yearSect = p.birthMinute;
        LunarAlmanac almanac = new LunarAlmanac(p.birthYear, p.birthMonth, p.birthDay, p.birthHour,
                p.birthMinute, mode);
        almanac.useSpecialRule = p.zaoMode;
        // A null key becomes "", so the almanac never holds null here.
        almanac.specialKey = specialKey == null ? "" : specialKey;
        if (!almanac.computeLunarPillars()) {
            return null;
        }
        p.bothNlMonth = almanac.lunarMonth;
        return almanac;
    }
}
