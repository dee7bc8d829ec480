/*
 * Checks ToastHelper's static astronomy and chart helpers against fixed answers. These cover
 * Julian days from Beijing clock time, equatorial-to-ecliptic longitude, the lunar apogee and
 * nodes, branch rulers, trine houses, house and mansion lookup, and the ancient body palace. Each
 * test passes literal inputs and shares no state with the others.
 */
package app.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.almanac.EarthlyBranch;
import app.almanac.Planet;

import org.junit.Test;

public class ToastHelperTest {

    /**
     * Julian days start at noon UT, so the 12:00 UT case ends in .0 and the 00:00 UT case in .5.
     * Both clock times sit eight hours ahead of UT.
     */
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
        // A point on the equator at RA 0 or 180 also lies on the ecliptic, so its longitude equals
        // its RA.
        assertEquals(180.0, ToastHelper.equatorialToEcliptic(180.0, 0.0), 1e-9);
    }

    @Test
    public void meanApogeeAtJ2000IsOppositeTheMeanPerigee() {
        // The mean perigee is then 263.3532465 − 180 = 83.3532465 degrees.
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
        // Houses wrap at twelve: 9 + 4 = 13 becomes 1 and 9 − 4 = 5, so both are trine; the house
        // itself is not.
        assertTrue(ToastHelper.hasAspectAt(9, 1));
        assertTrue(ToastHelper.hasAspectAt(9, 5));
        assertFalse(ToastHelper.hasAspectAt(9, 9));
        assertFalse(ToastHelper.hasAspectAt(9, -1));
    }

    @Test
    public void nodesAreOppositeAndTheAscendingNodeStartsAtItsEpochValue() {
        assertEquals(125.0445479, ToastHelper.rahuLongitude(2451545.0), 1e-7);
        // The descending node is 180 degrees on: 125.0445479 + 180 = 305.0445479.
        assertEquals(305.0445479, ToastHelper.ketuLongitude(2451545.0), 1e-7);
    }

    @Test
    public void aHouseAcrossZeroHoldsLongitudesOnBothSides() {
        // House 0 runs from 350 across 0 to 20, so 355 and 10 both fall in it. 20 opens house 1,
        // and −20 is read as 340, inside house 11.
        double[] starts = {350, 20, 50, 80, 110, 140, 170, 200, 230, 260, 290, 320};
        assertEquals(0, ToastHelper.findHouse(355.0, starts));
        assertEquals(0, ToastHelper.findHouse(10.0, starts));
        assertEquals(1, ToastHelper.findHouse(20.0, starts));
        assertEquals(11, ToastHelper.findHouse(-20.0, starts));
    }

    @Test
    public void aMansionIsRuledByTheBodyInItsName() {
        String[] names = {"角木蛟", "房日兔", "心月狐", "觜"};
        // The body comes from the second character (木, 日, 月); the one-character name 觜 has none
        // and gives null.
        assertEquals(Planet.JUPITER, ToastHelper.mansionLord(0, names));
        assertEquals(Planet.SUN, ToastHelper.mansionLord(1, names));
        assertEquals(Planet.MOON, ToastHelper.mansionLord(2, names));
        assertEquals(null, ToastHelper.mansionLord(3, names));
    }

    @Test
    public void ancientBodyPalaceStepsBackFromTheMoonByTheHoursToYou() {
        double[] starts = new double[12];
        String[] names = {"戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥"};
        // House i starts at i * 30, so the later step back 3 − 7 = −4 wraps by twelve to 8.
        for (int i = 0; i < 12; i++) {
            starts[i] = i * 30.0;
        }
        // Moon at 100° is in house 3 (未); from 寅 to 酉 are seven hours: house 3 - 7 = 8 (寅).
        assertEquals(EarthlyBranch.寅, ToastHelper.findAncientBodyBranch(100.0, EarthlyBranch.寅, starts, names));
        // Born in 酉, no steps: the moon's own palace.
        assertEquals(EarthlyBranch.未, ToastHelper.findAncientBodyBranch(100.0, EarthlyBranch.酉, starts, names));
    }

    @Test
    public void onlyAHouseInTrineIsInRange() {
        // 4 is trine to 0, 6 is opposite, and −1 (11 around the circle) is not trine.
        assertTrue(ToastHelper.isInRange(0, 4));
        assertFalse(ToastHelper.isInRange(0, -1));
        assertFalse(ToastHelper.isInRange(0, 6));
    }
}
