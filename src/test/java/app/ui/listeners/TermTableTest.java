/*
 * Checks the solar-term table and true solar time: the 24 terms of 2023 within two minutes of
 * known Beijing times, and a clock time corrected for longitude and the equation of time.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

public class TermTableTest {
    /**
     * The expected time is parsed in the JVM's default zone, so it means Beijing time only where
     * that zone is UTC+8; the gap is truncated to whole minutes.
     */
    static long minutesOff(TimedNote note, String beijingTime) throws ParseException {
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(beijingTime).getTime();
        return Math.abs(note.date.getTime() - expected) / 60000;
    }

    @Test
    public void termsOfTheYearFromTheEquinox() throws ParseException {
        List<TimedNote> terms = new TermTable().getYearTerms(2023);
        assertEquals(24, terms.size());
        assertEquals("春分", terms.get(0).text);
        // Terms are 15 degrees apart from 春分 at 0, so 冬至 at 270 is index 18 and 立春 at 315 is index
        // 21.
        assertEquals("立春", terms.get(21).text);
        // 2023-03-21 05:24, 2023-12-22 11:27 and 2024-02-04 16:27 Beijing time
        assertTrue(minutesOff(terms.get(0), "2023-03-21 05:24") <= 2);
        assertTrue(minutesOff(terms.get(18), "2023-12-22 11:27") <= 2);
        assertTrue(minutesOff(terms.get(21), "2024-02-04 16:27") <= 2);
    }

    @Test
    public void trueSolarTimeOfBeijing() {
        // 116°24' E is 14.4 minutes behind 120°; on 10 February the equation of time is about -14.2
        Calendar c = new CalendarFactory().create("116.24", "2024-2-10 12:0:0", false);
        // 3.6 degrees west of 120 is 14.4 minutes; with about −14.2 more, 12:00 becomes about
        // 11:31.
        assertEquals(11, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(31, c.get(Calendar.MINUTE), 1);
        Calendar dst = new TimeParser().parse("2024-2-10 12:0:0", "北京市,北京市,东城区");
        assertEquals(31, dst.get(Calendar.MINUTE), 1);
        // A longitude that is not a number yields null.
        assertEquals(null, new CalendarFactory().create("east", "2024-2-10 12:0:0", false));
    }
}
