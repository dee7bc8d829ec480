package astrology.lunar;

public class MansionLookup {
    

    /**
     * Any sign of longitude is brought into 0..360. A sector whose next start is not above its own
     * is extended by 360, and a longitude past 0 is matched there too. Returns -1 when nothing matches.
     */
    public static int findSector(double longitude, double[] branchStarts) {
        double normalizedLongitude = (longitude % 360.0 + 360.0) % 360.0;
        for (int branchIndex = 0; branchIndex < 12; branchIndex++) {
            double branchStart = branchStarts[branchIndex];
            double nextBranchStart = branchStarts[(branchIndex + 1) % 12];
            if (nextBranchStart <= branchStart) {
                nextBranchStart += 360.0;
            }
            if ((normalizedLongitude >= branchStart && normalizedLongitude < nextBranchStart)
                    || (normalizedLongitude + 360.0 >= branchStart && normalizedLongitude + 360.0 < nextBranchStart)) {
                return branchIndex;
            }
        }
        return -1;
    }
}
