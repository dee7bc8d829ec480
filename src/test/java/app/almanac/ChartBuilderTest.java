package app.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.helper.ToastHelper;

import astrology.lunar.MansionLookup;
import astrology.ming.EarthlyBranches;
import astrology.ming.BranchNames;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules by which ChartBuilder places the bodies and the palaces. */
@RunWith(RobolectricTestRunner.class)
public class ChartBuilderTest {
    /** 1990-06-15 08:30 Beijing time: 庚午年 壬午月 辛亥日 壬辰时, a man. */
    static ChartBuilder birth() {
        ChartBuilder builder = new ChartBuilder(1990);
        builder.setPillars("庚午", "壬午", "辛亥", "壬辰", 1);
        builder.setBirthTime(1990, 6, 15, 8, 30);
        return builder;
    }

    @Test
    public void mingLifePalaceIsTheSunPalaceLessTheHourPlusThree() {
        ChartInput chart = birth().buildChart();
        // The sun stood near 83.7° of ecliptic longitude (J2000) that morning.
        assertEquals(83.7, chart.nianPositions[Planet.SUN.ordinal()], 0.3);
        int sunHouse = ToastHelper.findHouse((chart.nianPositions[0] + 87.58) % 360.0, chart.yinYangPositions);
        EarthlyBranch sunBranch = EarthlyBranch.fromChineseName(BranchNames.NAMES[sunHouse]);
        int life = (sunBranch.ordinal() - EarthlyBranch.辰.ordinal() + 3 + 12) % 12;
        assertEquals(EarthlyBranch.values()[life], chart.birthBranchValue);
        // The palaces count backwards from the life palace.
        assertEquals(chart.birthBranchValue, chart.branchArray[0]);
        assertEquals(EarthlyBranch.values()[(life + 11) % 12], chart.branchArray[1]);
        // 身宫 (direct rule) is the moon's palace.
        int moonHouse = ToastHelper.findHouse((chart.nianPositions[1] + 87.58) % 360.0, chart.yinYangPositions);
        assertEquals(BranchNames.NAMES[moonHouse], chart.birthBranch.chineseName);
    }

    @Test
    public void moiraPlacesBodiesWestOfXuSixInTheirOwnMansions() {
        ChartBuilder builder = birth();
        builder.useMoira = true;
        ChartInput chart = builder.buildChart();
        // Saturn (about 294° of longitude) lies west of 虚 6°, at a negative relative right
        // ascension: it is in 斗 (index 7), not thrown to the last mansion.
        assertEquals(7, chart.palaceOrders[Planet.SATURN.ordinal()]);
        assertEquals("斗", chart.tianganNames[chart.palaceOrders[Planet.SATURN.ordinal()]]);
        for (int i = 0; i < Planet.values().length; i++) {
            assertTrue(chart.planetPositions[i] >= 1);
        }
    }

    @Test
    public void songLifeDegreeLiesInTheLifePalace() {
        ChartBuilder builder = birth();
        builder.useSong = true;
        ChartInput chart = builder.buildChart();
        int life = Arrays.asList(EarthlyBranches.NAMES).indexOf(chart.birthBranchValue.chineseName);
        double lifeDegree = chart.dayPositions[chart.endAge] + chart.solarLongitude - 1.0;
        double intoPalace = (lifeDegree - chart.yinYangPositions[life] + 1.0 + 360.0) % 360.0;
        assertTrue(chart.endAge + " " + chart.solarLongitude, intoPalace < 31.0);
    }

    @Test
    public void eachBranchHoldsTheLongitudesOfItsOwnRange() {
        // 戌 runs from 172.97° to 205.21°, 辰 from 357.49° across 0° to 22.58°.
        assertEquals(EarthlyBranch.戌, ZodiacMapper.branchForLongitude(200.0));
        assertEquals(EarthlyBranch.辰, ZodiacMapper.branchForLongitude(5.0));
    }

    @Test
    public void aSectorAcrossZeroHoldsLongitudesOnBothSides() {
        double[] starts = new double[12];
        for (int i = 0; i < 12; i++) {
            starts[i] = ((i - 1) * 30.0 - 15.0 + 360.0) % 360.0;
        }
        assertEquals(1, MansionLookup.findSector(350.0, starts));
        assertEquals(1, MansionLookup.findSector(5.0, starts));
        assertEquals(2, MansionLookup.findSector(15.0, starts));
    }

    @Test
    public void xueJiOfAYinYearStandsInSi() {
        // 2022-06-15 08:30: 壬寅年 丙午月 己亥日 戊辰时. 血忌 runs back from 未 (子 year): 寅 gives 巳.
        ChartBuilder builder = new ChartBuilder(2022);
        builder.setPillars("壬寅", "丙午", "己亥", "戊辰", 1);
        builder.setBirthTime(2022, 6, 15, 8, 30);
        assertTrue(builder.buildChart().starGroups.get(EarthlyBranch.巳.ordinal()).contains(ShenSha.血忌));
    }
}
