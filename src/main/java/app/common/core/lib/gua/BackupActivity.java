package app.common.core.lib.gua;

import app.paipan.core.common.teltebex.YaoTextHelper;
import app.teltebex.ui.HexagramItem;

/**
 * Hexagram lookups for the use-god screen. Codes here use '1' for a yang and '2' for a yin line,
 * bottom first; a yao code may also hold '3' (moving yang) and '0' (moving yin).
 */
public class BackupActivity {
    /** The changed hexagram of a yao code: moving lines turn over, static lines stay. */
    public String getChangedCode(String lineCode) {
        if (lineCode == null) {
            return "";
        }
        // '3' passes through 'y' so the '0' to '1' step cannot catch it. "130212" becomes
        // "121212".
        return lineCode.replace('3', 'y').replace('0', '1').replace('y', '2');
    }

    /** The hexagram with the given 1/2 code: key is the code, value its name ("" when unknown). */
    public HexagramItem findHexagram(String code) {
        HexagramItem item = new HexagramItem();
        item.key = code == null ? "" : code;
        // Codes of other lengths skip the search and leave value unset.
        if (code != null && code.length() == 6) {
            // Matching is done in bitsOf's form, with '0' for yin, so '2' turns to '0' first.
            String key = code.replace('2', '0');
            for (int p = 0; p < 8; p++) {
                for (int g = 0; g < 8; g++) {
                    if (YaoTextHelper.bitsOf(p, g).equals(key)) {
                        // The loops do not break, so a later match would replace an earlier one.
                        item.value = YaoTextHelper.NAMES[p][g];
                    }
                }
            }
        }
        return item;
    }

    /** Judgement text of the named hexagram, or null. */
    public String lookupValue(String name) {
        return new YaoTextHelper().getYaoCi(name);
    }
}
