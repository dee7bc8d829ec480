package app.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.almanac.EarthlyBranch;
import app.almanac.Planet;

import org.junit.Test;

public class ToastHelperTest {

    @Test
    public void julianDayOfBeijingTimeIsTakenAtUniversalTime() {
        // 2000-01-01 20:00 in Beijing is 12:00 UT, the J2000 epoch.
        assertEquals(2451545.0, ToastHelper.julianDay(2000, 1, 1, 20, 0, 0), 1e-9);
        // 1987-04-10 08:00 Beijing is 00:00 UT (Meeus, example 12.a).
        assertEquals(2446895.5, ToastHelper.julianDay(1987, 4, 10, 8, 0, 0), 1e-9);
    }

    @Test
    public void equatorialPointsMapToTheirEclipticLongitude() {
        assertEquals(0.0, ToastHelper.equatorialToEcliptic(0.0, 0.0), 1e-9);
        // The summer solstice point: RA 90 degrees at declination equal to the obliquity.
        assertEquals(90.0, ToastHelper.equatorialToEcliptic(90.0, 23.4392911), 1e-6);
        assertEquals(180.0, ToastHelper.equatorialToEcliptic(180.0, 0.0), 1e-9);
    }

    @Test
    public void meanApogeeAtJ2000IsOppositeTheMeanPerigee() {
        assertEquals(263.3532465, ToastHelper.moonApogeeLongitude(2451545.0), 1e-7);
    }

    @Test
    public void branchesHaveTheirHomeBodies() {
        assertEquals(Planet.SUN, ToastHelper.branchRuler(EarthlyBranch.午));
        assertEquals(Planet.MOON, ToastHelper.branchRuler(EarthlyBranch.未));
        assertEquals(Planet.SATURN, ToastHelper.branchRuler(EarthlyBranch.子));
        assertEquals(Planet.JUPITER, ToastHelper.branchRuler(EarthlyBranch.亥));
    }

    @Test
    public void trineIsFourHousesEitherWay() {
        assertTrue(ToastHelper.hasAspectAt(9, 1));
        assertTrue(ToastHelper.hasAspectAt(9, 5));
        assertFalse(ToastHelper.hasAspectAt(9, 9));
        assertFalse(ToastHelper.hasAspectAt(9, -1));
    }
}
