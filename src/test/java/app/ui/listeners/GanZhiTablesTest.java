package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.dorrorel.listener.GanZhiTable;

import org.junit.Test;

public class GanZhiTablesTest {
    @Test
    public void cycleNamesYearsAndNaYin() {
        // 1984 is a 甲子 year, 2024 a 甲辰 year
        assertEquals("甲子", GanZhiTables.sexagenaryNames[(1984 - 4) % 60]);
        assertEquals("甲辰", GanZhiTable.sexagenaryNames[(2024 - 4) % 60]);
        // 2024 - 4 = 2020, and 2020 % 60 = 40, which agrees with indexOf.
        assertEquals(40, GanZhiTables.indexOf("甲辰"));
        // A pairing that never occurs in the cycle, such as 甲丑, gives -1.
        assertEquals(-1, GanZhiTables.indexOf("甲丑"));
        assertEquals("海中金", GanZhiTables.naYin("甲子"));
        // Na-yin come in pairs: 甲子 and 乙丑 share one.
        assertEquals("海中金", GanZhiTables.naYin("乙丑"));
        assertEquals("覆灯火", GanZhiTable.naYin("甲辰"));
        assertEquals("大海水", GanZhiTables.naYin("癸亥"));
    }

    @Test
    public void tenGodsFromTheDayStem() {
        assertEquals("比肩", GanZhiTables.tenGod("甲", "甲"));
        assertEquals("劫财", GanZhiTables.tenGod("甲", "乙"));
        assertEquals("食神", GanZhiTables.tenGod("甲", "丙"));
        assertEquals("正财", GanZhiTables.tenGod("甲", "己"));
        assertEquals("七杀", GanZhiTables.tenGod("甲", "庚"));
        assertEquals("正官", GanZhiTables.tenGod("甲", "辛"));
        assertEquals("枭神", GanZhiTables.tenGod("甲", "壬"));
        assertEquals("正印", GanZhiTables.tenGod("乙", "壬"));
        // a branch counts by its main hidden stem: 子 holds 癸, 午 holds 丁
        assertEquals("正印", GanZhiTables.tenGod("甲", "子"));
        assertEquals("伤官", GanZhiTables.tenGod("甲", "午"));
        assertEquals("杀", GanZhiTables.shortTenGod("七杀"));
        // An unknown second character gives an empty name.
        assertEquals("", GanZhiTables.tenGod("甲", "0"));
    }

    @Test
    public void stagesVoidAndHiddenStems() {
        assertEquals("长生", GanZhiTables.lifeStage("甲", "亥"));
        assertEquals("帝旺", GanZhiTables.lifeStage("甲", "卯"));
        // yin stems count backward: 乙 is born at 午 and bathes at 巳
        assertEquals("沐浴", GanZhiTables.lifeStage("乙", "巳"));
        // By na-yin element: 海中金 is metal, which is born at 巳.
        assertEquals("长生", GanZhiTables.stageByNayin("海中金", "巳"));
        assertEquals("戌亥", GanZhiTables.voidBranches("甲子"));
        // 乙亥 belongs to the 甲戌 decade, whose void branches are 申 and 酉.
        assertEquals("申酉", GanZhiTables.voidBranches("乙亥"));
        assertEquals("戊乙癸", String.join("", GanZhiTables.hiddenStems("辰")));
        // Unused hidden-stem slots hold "0", and 子's second slot is one of them.
        assertEquals("0", GanZhiTables.defaultSlots("子")[1]);
    }

    @Test
    public void monthHourAndPalacePillars() {
        // 五虎遁: a 甲 year's 寅 month is 丙寅, a 戊 year's 子 month 甲子; 五鼠遁: a 戊 day's 子 hour is 壬子
        assertEquals("丙寅", GanZhiTables.jiaJiMonths[0]);
        assertEquals("甲子", GanZhiTables.palaceGanZhi("戊", "子"));
        assertEquals("壬子", GanZhiTables.wuGuiHours[0]);
        // Index 12 is twelve hours after 甲子, which is the next 子 hour, 丙子.
        assertEquals("丙子", GanZhiTables.jiaJiHours[12]);
        // 23:00 already counts as the 子 hour, and 2:00 falls in 丑.
        assertEquals("子", GanZhiTables.hourBranchName(23));
        assertEquals("丑", GanZhiTables.hourBranchName(2));
        // 命宫: month 1 counted back from 子 stays at 子, a 卯 hour counts no further
        assertEquals("丙子", new GanZhiTables().getGanZhiByOffset(1, "卯", "甲"));
        assertEquals("丁巳", new GanZhiTables().monthPillarLabel("丙寅"));
        assertEquals("兄弟宫", GanZhiTables.palaceName("子", "亥"));
    }

    @Test
    public void branchRelations() {
        assertTrue(GanZhiTables.isBranchClash("子", "午"));
        // The order of the two branches does not matter: 丑 given first still combines with 子.
        assertTrue(GanZhiTables.isBranchCombine("丑", "子"));
        assertTrue(GanZhiTables.isBranchPunish("寅", "巳"));
        assertTrue(GanZhiTables.isBranchHarm("子", "未"));
        assertTrue(GanZhiTables.isBranchSecondaryCombine("申", "子"));
        assertFalse(GanZhiTables.isBranchClash("子", "丑"));
        assertTrue(GanZhiTables.generates("甲", "午"));
        assertTrue(GanZhiTables.controls("庚", "甲"));
        assertEquals("申子辰合水", GanZhiTables.findZhiSanHe("申", "子", "辰", "午"));
        // The result names the pillars involved, year and hour, before the clash.
        assertEquals("年时子午冲", GanZhiTables.findZhiCong("子", "寅", "辰", "午"));
    }
}
