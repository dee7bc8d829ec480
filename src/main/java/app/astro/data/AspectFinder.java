/*
 * Compares every longitude in one array with every longitude in a second array, and records each
 * pair whose separation lies within the orb of one of five aspect types. The orbs are public
 * instance fields, so a caller can tune them before calling findAspects. The result holds one
 * Aspect per matching pair, carrying both indexes, the type, the separation and the deviation from
 * the exact angle. A null second array gives an empty list.
 */
package app.astro.data;

import app.astro.aspect.Aspect;
import app.astro.aspect.AspectType;

import java.util.ArrayList;
import java.util.List;

public class AspectFinder {
    /**
     * Each orb is the largest allowed deviation in degrees from the aspect's exact angle, and the
     * test is inclusive (<=).
     */
    public double conjunctionOrb = 8.0d;
    public double oppositionOrb = 8.0d;
    public double squareOrb = 7.0d;
    public double trineOrb = 7.0d;
    public double sextileOrb = 6.0d;

    // 查找相位
    public List<Aspect> findAspects(double[] planets, double[] planetsCheck) {
        double dAbs;
        List<Aspect> aspects = new ArrayList<>();
        if (planetsCheck != null) {
            // If both arguments are the same array, each pair appears twice, and each body matches
            // itself at zero separation.
            for (int i = 0; i < planets.length; i++) {
                for (int j = 0; j < planetsCheck.length; j++) {
                    // This folds the raw difference into 0..180. For example, 350 and 10 give
                    // |340| % 360 = 340, and 360 - 340 = 20.
                    dAbs = Math.abs(planets[i] - planetsCheck[j]) % 360.0d;
                    if (dAbs > 180.0d) dAbs = 360.0d - dAbs;
                    AspectType aspectType = null;

                    // Only the first match counts, in the order conjunction, sextile, square,
                    // trine, opposition. If orbs are widened until two windows overlap, a pair
                    // gets only the earlier type.
                    if (Math.abs(dAbs - AspectType.CONJUNCTION.angle) <= this.conjunctionOrb) {
                        aspectType = AspectType.CONJUNCTION;
                    } else if (Math.abs(dAbs - AspectType.SEXTILE.angle) <= this.sextileOrb) {
                        aspectType = AspectType.SEXTILE;
                    } else if (Math.abs(dAbs - AspectType.SQUARE.angle) <= this.squareOrb) {
                        aspectType = AspectType.SQUARE;
                    } else if (Math.abs(dAbs - AspectType.TRINE.angle) <= this.trineOrb) {
                        aspectType = AspectType.TRINE;
                    } else if (Math.abs(dAbs - AspectType.OPPOSITION.angle) <= this.oppositionOrb) {
                        aspectType = AspectType.OPPOSITION;
                    }

                        if (aspectType != null) {
                        double dTempOrb = 0.0d;
                            switch (aspectType) {
                                case CONJUNCTION:
                                    dTempOrb = this.conjunctionOrb;
                                    break;
                                case SEXTILE:
                                    dTempOrb = this.sextileOrb;
                                    break;
                                case SQUARE:
                                    dTempOrb = this.squareOrb;
                                    break;
                                case TRINE:
                                    dTempOrb = this.trineOrb;
                                    break;
                                case OPPOSITION:
                                    dTempOrb = this.oppositionOrb;
                                    break;
                            }
                        // diff is the deviation from the exact angle, stored in the Aspect
                        // alongside the folded separation dAbs.
                        double diff = Math.abs(dAbs - aspectType.angle);
                        if (diff <= dTempOrb) {
                            // i indexes planets and j indexes planetsCheck, so callers must map
                            // each index back to the right array.
                            aspects.add(new Aspect(i, j, aspectType, dAbs, diff));
                        }
                    }
                }
            }
        }
        return aspects;
    }
}
