/*
 * Checks AppHelpers.yearPalaceAspects on a made-up sky of twelve equal palaces, eleven year bodies
 * and eleven natal bodies, with one pair placed in palaces six apart. Every returned aspect must
 * index bodies 0 to 10 on both sides, and an opposition between year body 0 and natal body 4 must
 * be among them.
 */
package app.almanac;

import static org.junit.Assert.assertTrue;

import a.b.k.AppHelpers;

import app.astro.aspect.Aspect;
import app.astro.aspect.AspectType;

import java.util.List;

import org.junit.Test;

/** AppHelpers.yearPalaceAspects: the 流年 aspects of the 明 chart, year's body against natal body, by palace. */
public class YearAspectsTest {
    @Test
    public void yearBodiesMeetNatalBodiesByPalaceWithIndicesOfTheElevenBodies() {
        // Palace k spans k * 30 to (k + 1) * 30 degrees, so palaces 3 and 9 lie exactly six apart.
        double[] starts = new double[12];
        double[] ends = new double[12];
        for (int k = 0; k < 12; k++) {
            starts[k] = k * 30.0;
            ends[k] = (k + 1) * 30.0;
        }
        double[] year = new double[11];
        double[] natal = new double[11];
        for (int i = 0; i < 11; i++) {
            year[i] = i * 33.0;
            natal[i] = 200.0 + i * 17.0;
        }
        year[0] = 10.0;   // + 87.58 -> 97.58, palace 3
        natal[4] = 190.0; // + 87.58 -> 277.58, palace 9: opposite
        List<Aspect> aspects = AppHelpers.yearPalaceAspects(year, natal, starts, ends);
        boolean found = false;
        for (Aspect a : aspects) {
            assertTrue(a.firstIndex >= 0 && a.firstIndex <= 10 && a.secondIndex >= 0 && a.secondIndex <= 10);
            found |= a.firstIndex == 0 && a.secondIndex == 4 && a.type == AspectType.OPPOSITION;
        }
        assertTrue(found);
    }
}
