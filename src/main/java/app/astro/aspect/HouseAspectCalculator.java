/*
 * Places each star in a house index 0–11 from its longitude, then pairs the stars by house
 * distance rather than exact angle to produce aspects. Houses come from the chart's start and end
 * boundary arrays when both exist and the start array has twelve entries; otherwise equal 30°
 * houses counted from 0° are used. A star that matches no house keeps index -1 and is left out of
 * every pair. Each aspect stores the house difference times 30 as its angle and zero deviation.
 */
package app.astro.aspect;

import android.util.Log;

import app.almanac.ChartInput;
import app.almanac.Planet;

import java.util.ArrayList;
import java.util.List;

public class HouseAspectCalculator implements AspectCalculator {

    @Override
    public List<Aspect> calculate(ChartInput chart) {
        List<Aspect> aspects = new ArrayList<>();
        double[] starLons = chart.shenPositions;

        // 0. 防空检查
        if (starLons == null) {
            Log.w("ChartDraw", "starLongitudesForDrawing 为空");
            Log.w("ChartDraw", "无法获取星曜宫位，跳过相位计算");
            return aspects;
        }
        int n = starLons.length;
        // 1. 计算每颗星落在哪个宫位 (宫位索引0~11)
        int[] paIdx = new int[n];
        // -1 means no house was found for this star, and the pairing loop skips any star still at
        // -1.
        for (int i = 0; i < n; i++) paIdx[i] = -1;

        double curLon, s, e;

        // Dynamic boundaries need both arrays and exactly twelve start values; anything else falls
        // back to equal houses.
        if (chart.yinYangPositions == null || chart.ziweiPositions == null || chart.yinYangPositions.length != 12) {
            Log.d("ChartDraw", "未提供动态宫位边界，使用等宫制（每宫30°，子0°）");
            for (int i = 0; i < n; i++) {
                double lon = starLons[i] % 360;
                // Java's % keeps the sign, so -30 % 360 is -30, which becomes 330 here and lands
                // in house 11.
                if (lon < 0) lon += 360;
                int idx = (int)(lon / 30);
                // Adding 360 to a tiny negative value can round to exactly 360.0, which would give
                // 12; this maps that case to 11.
                if (idx >= 12) idx = 11;
                paIdx[i] = idx;
            }
        } else {
            // 动态宫位：yinYangPositions[i] 为起始经度，ziweiPositions[i] 为结束经度
            for (int i = 0; i < n; i++) {
                curLon = starLons[i] % 360;
                if (curLon < 0) curLon += 360;
                for (int j = 0; j < 12; j++) {
                    s = chart.yinYangPositions[j] % 360;
                    e = chart.ziweiPositions[j] % 360;
                    // A house whose end wraps past 0°, for example start 350 and end 20, is
                    // matched by the OR branch for longitudes such as 355 or 10; the first
                    // matching house wins.
                    if (s <= e) {
                        if (curLon >= s && curLon < e) {
                            paIdx[i] = j;
                            break;
                        }
                    } else {
                        if (curLon >= s || curLon < e) {
                            paIdx[i] = j;
                            break;
                        }
                    }
                }
                if (paIdx[i] == -1) {
                    Log.w("ChartDraw", "星曜 " + Planet.chineseName(Planet.values()[i]) + " 经度 " + curLon + " 未匹配到宫位");
                }
            }
        }

        for (int i = 0; i < n; i++) {
            Log.d("AspectDebug", Planet.chineseName(Planet.values()[i]) + " 宫位索引=" + paIdx[i]);
        }

        for (int i = 0; i < paIdx.length; i++) {
            if (paIdx[i] >= 0) {
                Log.d("ChartDraw", Planet.chineseName(Planet.values()[i]) + " 位于宫位索引 " + paIdx[i]);
            }
        }


        for (int i = 0; i < n; i++){
            if (paIdx[i] < 0) continue;
            for (int j = i+1; j < n; j++){
                if (paIdx[j] < 0) continue;
                // diff is the plain index difference 0–11, so 3 and 9 both mean a quarter circle
                // apart in either direction; for example, houses 1 and 10 give diff 9 and a
                // square, while diffs 1, 5, 7 and 11 give no aspect.
                int diff = Math.abs(paIdx[i] - paIdx[j]);
                // 宫位差 3 宫为刑（90°），4 宫为拱（120°）
                AspectType at = null;
                if (diff == 0) at = AspectType.CONJUNCTION;
                else if (diff == 6) at = AspectType.OPPOSITION;
                else if (diff == 3 || diff == 9) at = AspectType.SQUARE;
                else if (diff == 4 || diff == 8) at = AspectType.TRINE;
                else if (diff == 2 || diff == 10) at = AspectType.SEXTILE;
                if (at != null) {
                    android.util.Log.d("AspectDebug", Planet.chineseName(Planet.values()[i]) + "(" + paIdx[i] + ") vs " +
                            Planet.chineseName(Planet.values()[j]) + "(" + paIdx[j] + ") diff=" + diff + " type=" + at);
                    // The angle is the unfolded house span, so diff 8 stores 240 rather than 120;
                    // the deviation is 0 because no exact separation is measured.
                    Aspect aspect = new Aspect(i, j, at, diff * 30, 0);
                    aspects.add(aspect);
                    Log.d("ChartDraw", String.format("相位: %s %s %s (宫位差=%d)",
                            Planet.chineseName(Planet.values()[i]), at.symbol, Planet.chineseName(Planet.values()[j]), diff));
                }
            }
        }
        return aspects;
    }
}
