/*
 * Maps an ordered pair of trigram labels to one of eight outcome names. Equal inputs give 伏位. Each
 * of seven symmetric tables covers four unordered pairs, and together they hold all 28 pairs of
 * the eight trigrams exactly once. Any two different known trigrams therefore give a non-empty
 * name, in either order. Any pair that includes an unknown, distinct label gives the empty string.
 */
package app.dorrorel.listener;

public class GuaOutcome {
    public static String getOutcome(String first, String second) {
        String result;
        String result2 = "";
        boolean xt_blue = false;
        // Checked first, so any two equal strings, even unknown labels, return 伏位. Both arguments
        // are dereferenced, so neither can be null.
        if (first.equals(second)) {
            return "伏位";
        }
        // && binds tighter than ||, so each clause is one ordered pair, and every pair appears in
        // both orders. For example, ("坎", "巽") matches the fourth clause.
        if (first.equals("离") && second.equals("震") || second.equals("离") && first.equals("震") || first.equals("巽") && second.equals("坎") || second.equals("巽") && first.equals("坎") || first.equals("坤") && second.equals("艮") || second.equals("坤") && first.equals("艮") || first.equals("兑") && second.equals("乾") || second.equals("兑") && first.equals("乾")) {
            xt_blue = true;
        }
        if (xt_blue) {
            result2 = "生气";
        }
        boolean xt_gray = false;
        // The tables do not share any pair, so the later assignments to result2 and result never
        // overwrite a match from an earlier table.
        if (first.equals("离") && second.equals("坎") || second.equals("离") && first.equals("坎") || first.equals("巽") && second.equals("震") || second.equals("巽") && first.equals("震") || first.equals("坤") && second.equals("乾") || second.equals("坤") && first.equals("乾") || first.equals("兑") && second.equals("艮") || second.equals("兑") && first.equals("艮")) {
            xt_gray = true;
        }
        if (xt_gray) {
            result2 = "延年";
        }
        boolean xt_red = false;
        if (first.equals("离") && second.equals("巽") || second.equals("离") && first.equals("巽") || first.equals("坤") && second.equals("兑") || second.equals("坤") && first.equals("兑") || first.equals("乾") && second.equals("艮") || second.equals("乾") && first.equals("艮") || first.equals("坎") && second.equals("震") || second.equals("坎") && first.equals("震")) {
            xt_red = true;
        }
        if (xt_red) {
            result2 = "天医";
        }
        boolean xt_orange = false;
        if (first.equals("离") && second.equals("坤") || second.equals("离") && first.equals("坤") || first.equals("巽") && second.equals("兑") || second.equals("巽") && first.equals("兑") || first.equals("乾") && second.equals("坎") || second.equals("乾") && first.equals("坎") || first.equals("艮") && second.equals("震") || second.equals("艮") && first.equals("震")) {
            xt_orange = true;
        }
        if (xt_orange) {
            result2 = "六煞";
        }
        boolean xt_purple = false;
        if (first.equals("离") && second.equals("兑") || second.equals("离") && first.equals("兑") || first.equals("巽") && second.equals("坤") || second.equals("巽") && first.equals("坤") || first.equals("乾") && second.equals("震") || second.equals("乾") && first.equals("震") || first.equals("坎") && second.equals("艮") || second.equals("坎") && first.equals("艮")) {
            xt_purple = true;
        }
        // 五鬼 is written to result directly, and result2 carries any earlier match. When nothing
        // has matched so far, result is the empty string.
        if (xt_purple) {
            result = "五鬼";
        } else {
            result = result2;
        }
        boolean xt_green = false;
        if (first.equals("离") && second.equals("艮") || second.equals("离") && first.equals("艮") || first.equals("巽") && second.equals("乾") || second.equals("巽") && first.equals("乾") || first.equals("坤") && second.equals("震") || second.equals("坤") && first.equals("震") || first.equals("兑") && second.equals("坎") || second.equals("兑") && first.equals("坎")) {
            xt_green = true;
        }
        if (xt_green) {
            result = "祸害";
        }
        boolean xt_yellow = false;
        // A match here returns at once. For example, ("兑", "震") gives 绝命 without reaching the
        // final return.
        if (first.equals("离") && second.equals("乾") || second.equals("离") && first.equals("乾") || first.equals("巽") && second.equals("艮") || second.equals("巽") && first.equals("艮") || first.equals("坤") && second.equals("坎") || second.equals("坤") && first.equals("坎") || first.equals("兑") && second.equals("震") || second.equals("兑") && first.equals("震")) {
            xt_yellow = true;
        }
        if (xt_yellow) {
            return "绝命";
        }
        // This is the empty string only when no table matched, for example when one label is not
        // one of the eight trigrams.
        return result;
    }
}
