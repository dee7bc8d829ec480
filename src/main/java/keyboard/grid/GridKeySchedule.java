/*
 * Maps a two-character pair through fixed lookup tables and fills a set of related cells and
 * grids. The first character is mapped by mapCore and then mapLeading, and gets a prefix based on
 * its polarity from GanZhiTable. fillRowFrom then builds prefixed cells from that result, and
 * rotateRows turns them so the matching cell comes first. The second character is mapped by
 * mapTrailing and cut to two characters by trimToPair. loadRotated then rotates the secondary grid
 * into primaryMapped. All results are kept in public fields, so the calls must run in constructor
 * order: prefix before fillRowFrom, and fillRowFrom before rotateRows.
 */
package keyboard.grid;

import app.dorrorel.listener.GanZhiTable;
import app.util.StringUtils;

public class GridKeySchedule {
    public String firstDisplay;
    /**
     * 24-entry table; indexOfSymbol uses a symbol's position in it to order the two keys.
     */
    public String[] fullAlphabet;
    public String firstGlyph;
    public String secondGlyph;
    public String combinedPrefix;
    public String firstTransform;
    public String secondTransform;
    public String lookupKey;
    public String resolvedValue;
    /**
     * Five-entry row searched by fillRowFrom; baseCells holds its prefixed copy and shiftedCells
     * the rotation of that copy.
     */
    public String[] baseRow;
    public String prefix;
    public String[] baseCells;
    public String[] shiftedCells;
    public String selectedKey;
    /**
     * Six-entry grid searched by loadRotated; primaryMapped receives its rotation, aligned
     * position by position with primaryGrid for the final lookup.
     */
    public String[] secondaryGrid;
    public String[] primaryGrid;
    public String[] primaryMapped;

    public GridKeySchedule() {
        this.primaryGrid = new String[]{"", "", "", "", "", ""};
        this.secondaryGrid = new String[]{"", "", "", "", "", ""};
        this.primaryMapped = new String[]{"", "", "", "", "", ""};
        this.baseRow = new String[]{"", "", "", "", ""};
        this.baseCells = new String[]{"", "", "", "", ""};
        this.shiftedCells = new String[]{"", "", "", "", ""};
        this.fullAlphabet = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        this.selectedKey = "";
        this.firstGlyph = "";
        this.firstTransform = "";
        this.prefix = "";
        this.secondGlyph = "";
        this.secondTransform = "";
        this.lookupKey = "";
        this.resolvedValue = "";
        this.firstDisplay = "";
        this.combinedPrefix = "";
    }

    /**
     * Runs the pair mapping, then finds resolvedValue by looking up a key chosen from firstKey and
     * secondKey.
     */
    public GridKeySchedule(String pair, String firstKey, String secondKey) {
        this.primaryGrid = new String[]{"", "", "", "", "", ""};
        this.secondaryGrid = new String[]{"", "", "", "", "", ""};
        this.primaryMapped = new String[]{"", "", "", "", "", ""};
        this.baseRow = new String[]{"", "", "", "", ""};
        this.baseCells = new String[]{"", "", "", "", ""};
        this.shiftedCells = new String[]{"", "", "", "", ""};
        this.fullAlphabet = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        this.selectedKey = "";
        this.firstGlyph = "";
        this.firstTransform = "";
        this.prefix = "";
        this.secondGlyph = "";
        this.secondTransform = "";
        this.lookupKey = "";
        this.resolvedValue = "";
        this.firstDisplay = "";
        this.combinedPrefix = "";
        // Stays -1 when the key condition below fails, and -1 selects firstKey.
        int order = -1;
        if ((!firstKey.equals("") && !firstKey.equals("")) || (!secondKey.equals("") && !secondKey.equals(""))) {
            int firstIndex = indexOfSymbol(firstKey);
            int secondIndex = indexOfSymbol(secondKey);
            // Example: indices 2 and 5 give order 1, so secondKey is chosen. Two keys that are
            // both absent from fullAlphabet both give -1 and count as equal.
            order = firstIndex < secondIndex ? 1 : (firstIndex > secondIndex ? -1 : 0);
        }
        // 序号相同时不选任何键，否则按先后选第一或第二个键
        this.selectedKey = order == 0 ? "" : (order > 0 ? secondKey : firstKey);
        if (this.selectedKey.length() < 1) { // 选中键为空时不继续
            return;
        }
        // substring(1, 2) needs at least two characters, so shorter pairs leave the mapped fields
        // at their defaults.
        if (pair.length() < 2) {
            return;
        }
        String firstChar = pair.substring(0, 1);
        String secondChar = pair.substring(1, 2);
        this.firstDisplay = displayForChar(firstChar);
        this.firstGlyph = mapCore(firstChar);
        this.firstTransform = mapLeading(this.firstGlyph);
        // prefix must be set before fillRowFrom, which reads it for the starting cell.
        this.prefix = GanZhiTable.polarityOf(firstChar).equals("") ? "" : "";
        // fillRowFrom writes exactly this prefix + firstTransform into the cell it finds, so
        // rotateRows can find that cell again and move it to position 0.
        this.combinedPrefix = this.prefix + this.firstTransform;
        fillRowFrom(this.firstTransform);
        rotateRows(this.combinedPrefix);
        String cyclic = this.baseCells[4];
        String permutedLabel = this.shiftedCells[4];
        this.secondGlyph = mapTrailing(secondChar);
        this.secondTransform = trimToPair(this.secondGlyph);

        String selectedKey = this.selectedKey;
        // Each following line replaces candidate only when selectedKey equals one of its four
        // markers, so a later matching group wins over an earlier one. This line sets the
        // fallback.
        String candidate = (!selectedKey.equals("") && !selectedKey.equals("") && !selectedKey.equals("") && !selectedKey.equals("")) ? "" : "";
        candidate = (selectedKey.equals("") || selectedKey.equals("") || selectedKey.equals("") || selectedKey.equals("")) ? "" : candidate;
        candidate = (selectedKey.equals("") || selectedKey.equals("") || selectedKey.equals("") || selectedKey.equals("")) ? "" : candidate;
        candidate = (selectedKey.equals("") || selectedKey.equals("") || selectedKey.equals("") || selectedKey.equals("")) ? "" : candidate;
        candidate = (selectedKey.equals("") || selectedKey.equals("") || selectedKey.equals("") || selectedKey.equals("")) ? "" : candidate;
        this.lookupKey = (selectedKey.equals("") || selectedKey.equals("") || selectedKey.equals("") || selectedKey.equals("")) ? "" : candidate;
        // If secondTransform is not in secondaryGrid, primaryMapped is not refilled and
        // resolvedValue keeps its initial value.
        if (loadRotated(this.secondTransform)) {
            String key = this.lookupKey;
            int index = 0;
            // Linear search for lookupKey in primaryGrid; the first match wins, and 6 means not
            // found.
            while (true) {
                if (index >= 6) {
                    break;
                } else if (this.primaryGrid[index].equals(key)) {
                    break;
                } else {
                    index++;
                }
            }
            this.resolvedValue = index >= 6 ? "" : this.primaryMapped[index];
        }
    }

    /**
     * Runs the same pair mapping as the three-argument constructor but without key selection or
     * the final lookup.
     */
    public GridKeySchedule(String permuted) {
        this.primaryGrid = new String[]{"", "", "", "", "", ""};
        this.secondaryGrid = new String[]{"", "", "", "", "", ""};
        this.primaryMapped = new String[]{"", "", "", "", "", ""};
        this.baseRow = new String[]{"", "", "", "", ""};
        this.baseCells = new String[]{"", "", "", "", ""};
        this.shiftedCells = new String[]{"", "", "", "", ""};
        this.fullAlphabet = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        this.selectedKey = "";
        this.firstGlyph = "";
        this.firstTransform = "";
        this.prefix = "";
        this.secondGlyph = "";
        this.secondTransform = "";
        this.lookupKey = "";
        this.resolvedValue = "";
        this.firstDisplay = "";
        this.combinedPrefix = "";
        if (permuted.length() < 2) {
            return;
        }
        String firstChar = permuted.substring(0, 1);
        String secondChar = permuted.substring(1, 2);
        this.firstDisplay = displayForChar(firstChar);
        this.firstGlyph = mapCore(firstChar);
        this.firstTransform = mapLeading(this.firstGlyph);
        this.prefix = GanZhiTable.polarityOf(firstChar).equals("") ? "" : "";
        this.combinedPrefix = this.prefix + this.firstTransform;
        fillRowFrom(this.firstTransform);
        rotateRows(this.combinedPrefix);
        String cyclic = this.baseCells[4];
        String permutedLabel = this.shiftedCells[4];
        this.secondGlyph = mapTrailing(secondChar);
        this.secondTransform = trimToPair(this.secondGlyph);
        if (loadRotated(this.secondTransform)) {
            String cyclic2 = this.primaryGrid[5];
            String permutedLabel2 = this.primaryMapped[5];
        }
    }

    /**
     * Returns with baseCells unchanged when the token is not in baseRow.
     */
    public final void fillRowFrom(String token) {
        int index = 0;
        while (true) {
            if (index >= 5) {
                break;
            } else if (this.baseRow[index].equals(token)) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 5) {
            return;
        }
        this.baseCells[index] = StringUtils.concat(new StringBuilder(), this.prefix, token);
        // 前缀从选中格起逐格交替
        String cellPrefix = this.prefix;
        for (int after = index + 1; after < 5; after++) {
            if (cellPrefix.equals("")) {
                cellPrefix = "";
            } else {
                cellPrefix = "";
            }
            this.baseCells[after] = StringUtils.newBuilder(cellPrefix).append(this.baseRow[after]).toString();
        }
        String backPrefix = this.prefix;
        for (int before = index - 1; before >= 0; before--) {
            if (backPrefix.equals("")) {
                backPrefix = "";
            } else {
                backPrefix = "";
            }
            this.baseCells[before] = StringUtils.newBuilder(backPrefix).append(this.baseRow[before]).toString();
        }
    }

    /**
     * Finds the token in secondaryGrid. If it is missing, the method returns false and leaves
     * primaryMapped untouched.
     */
    public final boolean loadRotated(String token) {
        int index = 0;
        while (true) {
            if (index >= 6) {
                break;
            } else if (this.secondaryGrid[index].equals(token)) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 6) {
            return false;
        }
        for (int cell = 0; cell < 6; cell++) {
            // Each cell takes the secondaryGrid entry that StringUtils.sumMod picks from the found
            // index and the cell number.
            this.primaryMapped[cell] = this.secondaryGrid[StringUtils.sumMod(index, 1, cell, 6)];
        }
        return true;
    }

    /**
     * Searches baseCells, so fillRowFrom must have filled them first; a token that is not found
     * leaves shiftedCells unchanged.
     */
    public final void rotateRows(String token) {
        int index = 0;
        while (true) {
            if (index >= 5) {
                break;
            } else if (this.baseCells[index].equals(token)) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 5) {
            return;
        }
        for (int cell = 0; cell < 5; cell++) {
            // Left rotation by the found index. For example, index 3 gives shiftedCells from
            // baseCells 3, 4, 0, 1, 2.
            this.shiftedCells[cell] = this.baseCells[(cell + index) % 5];
        }
    }

    /**
     * Returns the first match, so a repeated symbol always maps to its earliest position; an
     * absent symbol gives -1.
     */
    public final int indexOfSymbol(String symbol) {
        int index = 0;
        while (true) {
            String[] alphabet = this.fullAlphabet;
            if (index >= alphabet.length) {
                return -1;
            }
            if (alphabet[index].equals(symbol)) {
                return index;
            }
            index++;
        }
    }

    /**
     * Exact-match chain: the first equal marker decides the result, and anything unmatched gets
     * the final fallback.
     */
    public String mapLeading(String value) {
        if (value.equals("")) {
            return "";
        }
        if (value.equals("")) {
            return "";
        }
        if (value.equals("")) {
            return "";
        }
        if (value.equals("")) {
            return "";
        }
        if (value.equals("")) {
            return "";
        }
        return "";
    }

    public String mapTrailing(String value) {
        // Cascaded the opposite way from mapLeading: every later line overrides an earlier one, so
        // the last group that matches decides the result.
        String mapped = (!value.equals("") && !value.equals("")) ? "" : "";
        mapped = (value.equals("") || value.equals("")) ? "" : mapped;
        mapped = (value.equals("") || value.equals("")) ? "" : mapped;
        mapped = (value.equals("") || value.equals("")) ? "" : mapped;
        mapped = (value.equals("") || value.equals("")) ? "" : mapped;
        return (value.equals("") || value.equals("")) ? "" : mapped;
    }

    public final String mapCore(String value) {
        String mapped = (!value.equals("") && !value.equals("")) ? "" : "";
        mapped = (value.equals("") || value.equals("")) ? "" : mapped;
        mapped = (value.equals("") || value.equals("")) ? "" : mapped;
        mapped = (value.equals("") || value.equals("")) ? "" : mapped;
        return (value.equals("") || value.equals("")) ? "" : mapped;
    }

    public String trimToPair(String value) {
        String fallback = "";
        // Values of fewer than two characters get a fixed result; longer ones are cut to their
        // first two characters, so a three-character value is looked up by its first two.
        if (value.length() < 2) {
            return "";
        }
        if (value.length() > 2) {
            value = value.substring(0, 2);
        }
        String mapped = value.equals("") ? "" : fallback;
        mapped = value.equals("") ? "" : mapped;
        mapped = value.equals("") ? "" : mapped;
        mapped = value.equals("") ? "" : mapped;
        mapped = value.equals("") ? "" : mapped;
        return value.equals("") ? "" : mapped;
    }

    /**
     * The mapCore result followed by a suffix chosen by the character's GanZhiTable polarity.
     */
    public String displayForChar(String value) {
        String core = mapCore(value);
        StringBuilder builder = StringUtils.newBuilder(core);
        builder.append(GanZhiTable.polarityOf(value).equals("") ? "" : "");
        return builder.toString();
    }

    /**
     * Updates only firstDisplay and secondGlyph; the grids, cells, lookupKey and resolvedValue
     * keep the values they were built with.
     */
    public void updatePair(String pair) {
        if (pair.length() < 2) {
            return;
        }
        String firstChar = pair.substring(0, 1);
        String secondChar = pair.substring(1, 2);
        this.firstDisplay = displayForChar(firstChar);
        this.secondGlyph = mapTrailing(secondChar);
    }
}
