package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Shen-sha rules of the BaZi chart against textbook examples. */
public class ShenShaRulesTest {

    // 1984 甲子 year, 丙寅 month, 甲午 day, 辛未 hour
    private final BaziChart2 gods = new BaziChart2(1, "甲子", "丙寅", "甲午", "辛未");
    /**
     * JUnit makes a new instance for each test, so these charts are never shared between tests.
     */
    private final BaziChart stars = new BaziChart(1, "甲子", "丙寅", "甲午", "辛未");

    @Test
    public void tianYiLuShenAndYiMa() {
        // 甲戊庚牛羊; 辛逢虎马
        assertTrue(gods.isTianYiGuiRen1("甲", "丑"));
        assertTrue(gods.isTianYiGuiRen1("甲", "未"));
        // 子 neighbours 丑, so this checks the rule does not spill onto adjacent branches.
        assertFalse(gods.isTianYiGuiRen1("甲", "子"));
        assertTrue(gods.isTianYiGuiRen1("辛", "寅"));
        // 甲禄在寅, 庚禄在申
        assertTrue(gods.isLuShen("甲", "寅"));
        assertFalse(gods.isLuShen("甲", "卯"));
        // 申子辰马在寅
        assertTrue(gods.isYiMa2("子", "寅"));
        assertTrue(gods.isYiMa2("申", "寅"));
        // 申 belongs to the group itself and is not its 马.
        assertFalse(gods.isYiMa2("子", "申"));
        // 学堂 by the day stem's element: 甲 (木) at 亥
        assertTrue(gods.isXueTang2("亥"));
        assertFalse(gods.isXueTang2("寅"));
    }

    @Test
    public void yearBranchStarsOfAJiaZiYear() {
        assertTrue(stars.isGuChen("子", "寅"));   // 亥子丑 孤辰在寅
        assertTrue(stars.isGuaSu("子", "戌"));    // 寡宿在戌
        // From 子: 寅 is two ahead, 戌 two behind and 亥 one behind.
        assertTrue(stars.isSangMen("寅"));        // 丧门: two ahead
        assertTrue(stars.isDiaoKe("戌"));         // 吊客: two behind
        assertTrue(stars.isBingFu("亥"));         // 病符: one behind
        assertFalse(stars.isSangMen("戌"));
        assertTrue(stars.isTaoHua("子", "酉"));   // 申子辰 桃花在酉
        assertTrue(stars.isYangRen1("甲", "卯"));
        assertTrue(stars.isHongYan("甲", "午"));
    }

    @Test
    public void dayPillarStars() {
        assertTrue(new BaziChart(1, "甲子", "丙寅", "庚戌", "辛巳").isKuiGang1());
        // The shared chart's 甲午 day is no 魁罡 day.
        assertFalse(stars.isKuiGang1());
        assertTrue(new BaziChart(1, "甲子", "丙寅", "壬子", "辛亥").isJiuChou());
        assertTrue(new BaziChart(1, "甲子", "丙寅", "丙子", "辛卯").isYinChaYangCuo());
        // 天罗: a fire na-yin year (丙寅 炉中火) with a 戌 or 亥 day
        assertTrue(new BaziChart(1, "丙寅", "庚寅", "甲戌", "甲子").isTianLuo());
        // 落井关: 甲 day with a 巳 hour
        assertTrue(new FourPillars(1, "甲子", "丙寅", "甲午", "己巳").isLuoJingGuan1());
        // Same 甲 day, but a 未 hour does not count.
        assertFalse(new FourPillars(1, "甲子", "丙寅", "甲午", "辛未").isLuoJingGuan1());
    }

    @Test
    public void tianChuOfJiAndRiDeOfWuChen() {
        BaziChart2 chart = new BaziChart2(1, "己巳", "丙寅", "戊辰", "辛酉");
        assertTrue(chart.isTianChu("酉"));   // 己 year: 天厨 at 酉
        assertTrue(chart.isRiDe());          // 戊辰 is one of the five 日德 days
    }
}
