/*
 * Tests Chart.analyzeSancuan, which reads the four lessons and sets the three transmissions and
 * the method's name. board() lays out the twelve cells by the general and the hour, takes stem and
 * branch from the day, and fills the four lessons in order, the second and fourth starting from
 * the upper of the one before. Only then does it run the analysis, which assertChuan checks as one
 * string.
 */
package app.calnelix.listeners;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The three transmissions by each of the nine methods, on boards built as CalnelixForm builds them. */
public class ChartTest {
    static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

    static Chart board(String day, String jiang, String hour) {
        Chart chart = new Chart();
        int hourIndex = BRANCHES.indexOf(hour);
        int jiangIndex = BRANCHES.indexOf(jiang);
        // Counts the steps from the general forward to the hour, wrapping at twelve: general 丑 (1)
        // over hour 子 (0) gives 0 + 12 - 1 = 11.
        int shift = hourIndex >= jiangIndex ? hourIndex - jiangIndex : hourIndex + (12 - jiangIndex);
        for (int pos = 0; pos < 12; pos++) {
            // Position pos takes the branch cell shift steps behind it, so with shift 11 position
            // 0 (子) holds the 丑 cell (12 - 11 + 0 = 1), putting the general over the hour.
            ChartSettings cell = chart.getBranchCell((12 - shift + pos) % 12);
            cell.position = pos;
            chart.cells.add(cell);
        }
        chart.yearStem = day.substring(0, 1);
        chart.yearBranch = day.substring(1, 2);
        int lodge = -1;
        // If several stem houses list the day stem, the last one wins, because the loop does not
        // stop at the first match.
        for (Chart.StemHouse house : chart.stemHouses) {
            if (house.stems[0].equals(chart.yearStem) || house.stems[1].equals(chart.yearStem)) lodge = house.cellIndex;
        }
        chart.ke1Xia = chart.yearStem;
        chart.ke1Shang = chart.getCell(lodge).title;
        chart.ke2Xia = chart.ke1Shang;
        chart.ke2Shang = chart.getUpperBranch(chart.ke1Shang);
        chart.ke3Xia = chart.yearBranch;
        chart.ke3Shang = chart.getUpperBranch(chart.yearBranch);
        chart.ke4Xia = chart.ke3Shang;
        chart.ke4Shang = chart.getUpperBranch(chart.ke3Shang);
        chart.analyzeSancuan();
        return chart;
    }

    /**
     * Joins the three transmissions with no separator, so a mismatch shows all of them and the
     * type in one message.
     */
    static void assertChuan(String expected, String type, Chart chart) {
        assertEquals(expected + " " + type, chart.chuChuan + chart.zhongChuan + chart.moChuan + " " + chart.sanChuanType);
    }

    @Test
    public void lowerOvercomingUpperOnceIsChongShen() {
        Chart chart = board("甲子", "丑", "子");
        assertEquals("卯辰丑寅", chart.ke1Shang + chart.ke2Shang + chart.ke3Shang + chart.ke4Shang);
        assertChuan("辰巳午", "重审", chart);
    }

    @Test
    public void upperOvercomingLowerOnceIsYuanShou() {
        assertChuan("辰申子", "元首", board("甲子", "辰", "子"));
    }

    @Test
    public void severalOvercomingsPickTheOneOfTheDaysPolarity() {
        assertChuan("子巳戌", "知一", board("甲子", "亥", "午"));
        assertChuan("辰巳午", "涉害", board("丁卯", "丑", "子"));
    }

    @Test
    public void remoteOvercomings() {
        assertChuan("亥申巳", "蒿矢", board("丙寅", "酉", "子"));
        assertChuan("亥寅巳", "弹射", board("戊辰", "卯", "子"));
    }

    @Test
    public void noOvercomingFallsToMaoXingBieZeOrBaZhuan() {
        assertChuan("申申午", "昴星", board("己巳", "丑", "子"));
        assertChuan("寅午午", "别责", board("戊辰", "丑", "子"));
        assertChuan("亥戌戌", "八专", board("丁未", "卯", "子"));
    }

    @Test
    public void stillAndOpposedBoards() {
        assertChuan("巳申寅", "伏吟", board("丙寅", "子", "子"));
        assertChuan("未丑戌", "伏吟", board("辛未", "亥", "亥"));
        assertChuan("卯酉卯", "返吟", board("丁卯", "亥", "巳"));
    }
}
