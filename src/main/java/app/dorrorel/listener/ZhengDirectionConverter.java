package app.dorrorel.listener;

/**
 * ZhengDirectionConverter - converts between
 * cardinal directions (东/南/西/北) and their 正 (zheng) variants
 * (正东/正南/正西/正北).
 */
public class ZhengDirectionConverter {

    /**
     * Converts a basic cardinal direction to its 正 (zheng) variant.
     * Any other input is returned unchanged.
     *
     * Mapping: 东 → 正东, 南 → 正南, 西 → 正西, 北 → 正北
     */
    public static String toZhengDirection(String direction) {
        // A null direction throws here; only an exact single-character match is mapped, so
        // already-prefixed or compound directions pass through unchanged.
        if (direction.equals("西")) return "正西";
        if (direction.equals("北")) return "正北";
        if (direction.equals("东")) return "正东";
        if (direction.equals("南")) return "正南";
        return direction;
    }

    /**
     * Strips the "正" prefix from a zheng direction, returning the
     * basic cardinal direction. Any other input is returned unchanged.
     *
     * Mapping: 正东 → 东, 正南 → 南, 正西 → 西, 正北 → 北
     */
    public static String stripZhengDirection(String direction) {
        // Inverse of toZhengDirection for the four cardinals, so a round trip returns the input; a
        // null direction throws here.
        if (direction.equals("正西")) return "西";
        if (direction.equals("正北")) return "北";
        if (direction.equals("正东")) return "东";
        if (direction.equals("正南")) return "南";
        return direction;
    }
}
