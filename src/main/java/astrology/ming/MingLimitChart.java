/*
 * Splits a life into twelve limits, held as parallel start-age and length arrays. It answers which
 * limit an age falls in and which planets sit at a branch position or in aspect to it. The
 * constructor fills the arrays from the chart's solar longitude, and findLimit and limitRanges
 * read them. The star lookups run the chart's positions through locateSector.
 */
package astrology.ming;

import a.b.k.AppHelpers;

import android.util.Log;

import app.almanac.ChartInput;
import app.almanac.EarthlyBranch;
import app.almanac.HeavenlyStem;
import app.almanac.Planet;
import app.almanac.ShenSha;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MingLimitChart {

    public ChartInput chart;
    public int baseBranchIndex;
    public double[] limitStartAges;
    public double[] limitYears;
    /**
     * Lengths of limits 1..11; the length of limit 0 comes from the solar longitude instead.
     */
    public static final double[] LIMIT_YEARS = {10, 11, 15, 8, 7, 11, 4.5, 4.5, 4.5, 5, 5};



    public MingLimitChart(ChartInput chart, int baseBranchIndex) {
        this.chart = chart;
        this.baseBranchIndex = baseBranchIndex;
        double solarLongitude = chart.solarLongitude;
        // The clamp to 0..15 makes the first limit start at a whole age from 0 to 15 and last 15
        // minus the value.
        if (solarLongitude < 0.0) {
            solarLongitude = 0.0;
        }
        if (solarLongitude > 15.0) {
            solarLongitude = 15.0;
        }
        int floorValue = (int) Math.floor(solarLongitude);
        double remaining = 15.0 - solarLongitude;
        if (remaining < 0.0) {
            remaining = 0.0;
        }
        this.limitStartAges = new double[12];
        this.limitYears = new double[12];
        this.limitStartAges[0] = (double) floorValue;
        this.limitYears[0] = remaining;
        // Example: solar longitude 3.6 gives limit 0 from 3 lasting 11.4, so limit 1 starts at
        // 14.4 and lasts 10.
        double cursor = this.limitStartAges[0] + this.limitYears[0];
        for (int i = 1; i <= 11; i++) {
            this.limitStartAges[i] = cursor;
            this.limitYears[i] = LIMIT_YEARS[i - 1];
            cursor += this.limitYears[i];
        }
        Log.d("MingLiuNian", StringUtils.newBuilder("limitStartAges = ").append(Arrays.toString(this.limitStartAges)).toString());
        Log.d("MingLiuNian", "limitYears = " + Arrays.toString(this.limitYears));
    }

    public String branchNameAt(double limitIndex) {
        int offset = (int) limitIndex;
        return AppHelpers.yearGanZhi(this.baseBranchIndex + offset);
    }

    /**
     * Compares the argument with the start ages directly. It returns {limit index, whole units
     * since that start}, or null before the first start or at or past the last end; with the
     * example above, 20 gives {1, 5}.
     */
    public int[] findLimit(double totalMonths) {
        if (this.limitStartAges == null || this.limitYears == null) {
            return null;
        }
        if (totalMonths < this.limitStartAges[0]) {
            return null;
        }
        for (int i = 0; i < 12; i++) {
            if (totalMonths < this.limitStartAges[i] + this.limitYears[i]) {
                return new int[]{i, (int) (totalMonths - this.limitStartAges[i])};
            }
        }
        return null;
    }

    public EarthlyBranch parseBranchStar(String starName) {
        // The first character is skipped and the rest is parsed as the branch.
        return EarthlyBranch.fromChineseName(starName.substring(1));
    }

    public List<Planet> starsAtDistinct(int branchIndex, int offset) {
        ArrayList<Planet> stars = new ArrayList<>();
        if (this.chart.houseIndices == null || this.chart.starLongitudes == null) {
            return stars;
        }
        double dayPos = this.chart.yinYangPositions[branchIndex] + offset;
        dayPos %= 360.0;
        if (dayPos < 0.0) {
            dayPos += 360.0;
        }
        // opposition, trines and squares
        double[] offsets = {180.0, 120.0, 240.0, 90.0, 270.0};
        double[] dayPositions = this.chart.dayPositions;
        for (double offset1 : offsets) {
            double targetLongitude = dayPos + offset1;
            targetLongitude %= 360.0;
            if (targetLongitude < 0.0) {
                targetLongitude += 360.0;
            }
            int[] result = this.locateSector(targetLongitude, dayPositions);
            int targetSector = result[0];
            double remainder = result[1];
            for (int i = 0; i < Planet.values().length; i++) {
                // A planet matches when its house equals the sector and its stored value is within
                // 0.5 of the 1-based degree that locateSector returns; for example, degree 7
                // matches values above 6.5 and below 7.5.
                if (this.chart.houseIndices[i] == targetSector && (Math.abs(this.chart.starLongitudes[i] - remainder) < 0.5 && !stars.contains(Planet.values()[i]))) {
                    stars.add(Planet.values()[i]);
                }
            }
        }
        return stars;
    }

    public List<Planet> starsAtExact(int branchIndex, int offset1) {
        ArrayList<Planet> result = new ArrayList<>();
        if (this.chart.houseIndices == null || this.chart.starLongitudes == null) {
            return result;
        }
        double startLongitude = this.chart.yinYangPositions[branchIndex] + offset1;
        startLongitude %= 360.0;
        if (startLongitude < 0.0) {
            startLongitude += 360.0;
        }
        double[] dayPositions = this.chart.dayPositions;
        // Uses the same match as starsAtDistinct, but at the position itself. Each planet is
        // tested once, so no duplicate check is needed.
        int[] sectorInfo = this.locateSector(startLongitude, dayPositions);
        int targetSector = sectorInfo[0];
        double sectorRemainder = sectorInfo[1];
        for (int j = 0; j < Planet.values().length; j++) {
            if (this.chart.houseIndices[j] == targetSector && Math.abs(this.chart.starLongitudes[j] - sectorRemainder) < 0.5) {
                result.add(Planet.values()[j]);
            }
        }
        return result;
    }

    public List<List<ShenSha>> lookupStars(String branchStar) {
        // The first character is read as the stem and the rest as the branch.
        String stemName = branchStar.substring(0, 1);
        String branchName = branchStar.substring(1);
        HeavenlyStem stem = HeavenlyStem.fromChineseName(stemName);
        EarthlyBranch branch = EarthlyBranch.fromChineseName(branchName);
        return AppHelpers.yearStarsByBranch(stem, branch, EarthlyBranch.子);
    }

    public String[] limitRanges() {
        String[] ranges = new String[12];
        for (int i = 0; i < 12; i++) {
            int start = (int) Math.floor(this.limitStartAges[i]);
            // Subtracting a small amount makes a whole-number end exclusive: a limit from 15
            // lasting 10 shows as 15-24, and one from 3 lasting 11.4 shows as 3-14.
            int end = (int) Math.floor((this.limitStartAges[i] + this.limitYears[i]) - 1.0E-4);
            ranges[i] = start + "-" + end;
        }
        return ranges;
    }

    

    // returns the sector index and the 1-based degree inside it
    public final int[] locateSector(double targetLongitude, double[] dayPositions) {
        // Each interval runs from one position to the next, and the last runs to 360, so the
        // positions must ascend. A longitude below the first position matches none and gets {27,
        // 1}.
        targetLongitude = (targetLongitude + 360.0) % 360.0;
        for (int i = 0; i < dayPositions.length; i++) {
            double startLongitude = dayPositions[i];
            double endLongitude = i < dayPositions.length - 1 ? dayPositions[i + 1] : 360.0;
            if (targetLongitude >= startLongitude && targetLongitude < endLongitude) {
                double remainder = targetLongitude - startLongitude;
                if (remainder < 0.0) {
                    remainder += 360.0;
                }
                return new int[]{i, (int) Math.floor(remainder) + 1};
            }
        }
        return new int[]{27, 1};
    }

    public int yearOffset(int earthlyYearValue) {
        // Counts the steps from the year's branch back to the birth branch, with the +12 keeping
        // the difference non-negative; for example, ordinal 3 and value 5 give 10.
        int offset = (this.chart.birthBranchValue.ordinal() - earthlyYearValue % 12 + 12) % 12;
        return offset;
    }
}
