package app.almanac;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pillars of a birth, and true solar time moving it across a term. */
@RunWith(RobolectricTestRunner.class)
public class AlmanacBuilderTest {
    static InputParams birth(boolean trueSolarTime) {
        InputParams params = new InputParams();
        // 2024-02-04 17:00 Beijing time, half an hour after 立春 (16:27).
        params.birthYear = 2024;
        params.birthMonth = 2;
        params.birthDay = 4;
        params.birthHour = 17;
        params.birthMinute = 0;
        params.isReal = trueSolarTime;
        // Both flags follow trueSolarTime together, and the longitude string is the same in both
        // births, so only the flags differ.
        params.hasDjjd = trueSolarTime;
        params.djjdStr = "90.0";
        return params;
    }

    @Test
    public void trueSolarTimeFarWestMovesTheBirthBeforeTheSpringTerm() {
        InputParams clock = birth(false);
        assertEquals("甲辰", new AlmanacBuilder(clock).build("", 3).yearGanZhi);
        // build writes the hour and minute it used back into the params: 17 here, and 14:46 in the
        // solar case below.
        assertEquals(17, clock.sectType);

        // At 90°E the sun runs two hours behind Beijing time, and in early February another
        // quarter hour (the equation of time): about 14:46, still in the 癸卯 year.
        InputParams solar = birth(true);
        LunarAlmanac almanac = new AlmanacBuilder(solar).build("", 3);
        assertEquals("癸卯", almanac.yearGanZhi);
        assertEquals(2, solar.calcMode);
        assertEquals(14, solar.sectType);
        // The minute may be off by two either way, because the equation of time is taken only
        // approximately.
        assertEquals(46, solar.yearSect, 2);
        // The lunar new year came on 2024-02-10: this is still the twelfth month.
        assertEquals(12, solar.bothNlMonth);
    }
}
