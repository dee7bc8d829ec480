/*
 * Finds aspects for every pair of star longitudes by exact angular separation. Each pair takes the
 * first aspect type whose ideal angle lies within that type's orb. The five orb fields are public
 * and are read on each call, so changing them affects later calculations. Each result records the
 * folded separation and its distance from the ideal angle.
 */
package app.astro.aspect;

import android.util.Log;

import app.almanac.ChartInput;
import app.almanac.Planet;

import java.util.ArrayList;
import java.util.List;

public class OrbAspectCalculator implements AspectCalculator {

    // 可配置的容许度（角度）
    public double conjunctionOrb = 8;
    public double oppositionOrb = 8;
    public double squareOrb = 7;
    public double trineOrb = 7;
    public double sextileOrb = 6;

    @Override
    public List<Aspect> calculate(ChartInput chart) {
        List<Aspect> aspects = new ArrayList<>();

        // 防空保护
        double[] starLons = chart.shenPositions;
        if (starLons == null) {
            Log.w("ChartDraw", "starLongitudesForDrawing 为空");
            return aspects;
        }

        int n = starLons.length;
        for (int i = 0; i < n; i++) {
            android.util.Log.d("ChartDraw", Planet.chineseName(Planet.values()[i]) + " 经度: " + starLons[i]);
        }

        // 两两计算角度差
        for (int i = 0; i < n; i++) {
            for (int j = i+1; j < n; j++) {
                // The separation is folded into 0–180; for example, 10° and 350° give 340, and 360
                // − 340 = 20.
                double diff = Math.abs(starLons[i] - starLons[j]) % 360;
                if (diff > 180) diff = 360 - diff;

                // 按 合、六合、刑、拱、冲 的顺序匹配容许度
                AspectType best = null;
                // Types are tested in the order conjunction, sextile, square, trine, opposition.
                // With the default orbs the windows (0–8, 54–66, 83–97, 113–127, 172–180) do not
                // overlap, but widened orbs would let an earlier type take precedence.
                if (Math.abs(diff - AspectType.CONJUNCTION.angle) <= conjunctionOrb) best = AspectType.CONJUNCTION;
                else if (Math.abs(diff - AspectType.SEXTILE.angle) <= sextileOrb) best = AspectType.SEXTILE;
                else if (Math.abs(diff - AspectType.SQUARE.angle) <= squareOrb) best = AspectType.SQUARE;
                else if (Math.abs(diff - AspectType.TRINE.angle) <= trineOrb) best = AspectType.TRINE;
                else if (Math.abs(diff - AspectType.OPPOSITION.angle) <= oppositionOrb) best = AspectType.OPPOSITION;

                if (best != null) {
                    double orb = 0;
                    // Picks up the orb that belongs to the matched type, which the log line
                    // reports.
                    switch (best) {
                        case CONJUNCTION: orb = conjunctionOrb; break;
                        case OPPOSITION: orb = oppositionOrb; break;
                        case SQUARE: orb = squareOrb; break;
                        case TRINE: orb = trineOrb; break;
                        case SEXTILE: orb = sextileOrb; break;
                    }
                    if (Math.abs(diff - best.angle) <= orb) {
                        // A separation of 115 matched as a trine is stored with angle 115 and
                        // deviation 5.
                        Aspect aspect = new Aspect(i, j, best, diff, Math.abs(diff - best.angle));
                        aspects.add(aspect);
                        android.util.Log.d("ChartDraw", String.format(
                                "相位: %s %s %s (角度差=%.2f°, 理想=%d°, 容许度=%.1f°)",
                                Planet.chineseName(Planet.values()[i]), best.symbol,
                                Planet.chineseName(Planet.values()[j]), diff, best.angle, orb));
                    }
                }
            }
        }
        android.util.Log.d("ChartDraw", "共发现 " + aspects.size() + " 个相位");
        return aspects;
    }
}
