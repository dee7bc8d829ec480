package app.calendar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Flying-star tables, cells in palace order 1..9 (south-east first, centre fifth). */
public class DateLookupTest {
    static String digits(CellTable table) {
        StringBuilder builder = new StringBuilder();
        // Each table has nine cells in palace order, so the fifth digit is the centre.
        for (Cell cell : table.cells) builder.append(cell.value);
        return builder.toString();
    }

    @Test
    public void periodChartFliesForward() {
        // The centre digit is the period number itself, 8.
        assertEquals("735681249", digits(new DateLookup().reverseTable(8)));
    }

    @Test
    public void mountainAndFacingStarsOfPeriodEightWuMountain() {
        DateLookup lookup = new DateLookup();
        // 午 sits on 3 (震, yin middle mountain 卯): 3 flies backward; 子 faces 4 (巽 is yang): forward.
        assertEquals("486531972", digits(lookup.findDate(8, "午", false)));
        assertEquals("381246795", digits(lookup.findDate(8, "子", false)));
        // The replacement chart puts 卯's star 2 in the centre, still backward.
        assertEquals("375429861", digits(lookup.findDate(8, "午", true)));
    }

    @Test
    public void unknownMountainGivesNoTable() {
        assertNull(new DateLookup().findDate(8, "X", false));
    }
}
