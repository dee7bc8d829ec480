/*
 * Works out the three transmissions of a Da Liu Ren board. The caller fills cells with the twelve
 * heaven-plate cells in BOARD order, the lower and upper branch of each lesson (ke1Xia to
 * ke4Shang), and yearStem and yearBranch, which every rule treats as the day's stem and branch.
 * analyzeSancuan then writes chuChuan, zhongChuan, moChuan and sanChuanType. The static helpers
 * count positions in the 子-first BRANCHES string, while board positions count in the 巳-first BOARD
 * array, so the two kinds of index must not be mixed.
 */
package app.calnelix.listeners;

import java.util.ArrayList;

/**
 * Da Liu Ren board. cells holds the heaven plate: cells.get(p) is the branch standing over the
 * earth branch at board position p (0 is 巳, running clockwise to 11, 辰). The form fills the four
 * lessons; analyzeSancuan derives the three transmissions from them.
 */
public class Chart {
    /**
     * For example, 子 is board position 7 but branch index 0; shift works on branch indices, while
     * boardIndex works on board positions.
     */
    public static final String[] BOARD = {"巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰"};
    public static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    /**
     * Read character by character against BRANCHES, and STEM_WUXING against STEMS; for example, 寅
     * (index 2) is 木 and 丙 (index 2) is 火.
     */
    public static final String BRANCH_WUXING = "水土木木土火火土金金土水";
    public static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    public static final String STEM_WUXING = "木木火火土土金金水水";

    /** The stems lodging in one earth branch, with that branch's board position. */
    public static class StemHouse {
        public String[] stems;
        public int cellIndex;

        public StemHouse(String stem1, String stem2, String branch) {
            this.stems = new String[]{stem1, stem2};
            // An unknown branch leaves cellIndex at -1; all eight houses built in the constructor
            // use branches that are on the board.
            this.cellIndex = boardIndex(branch);
        }
    }

    /**
     * Empty until the caller adds the twelve heaven-plate cells; getCell, findCellIndex,
     * getUpperBranch and analyzeSancuan all read it.
     */
    public ArrayList<ChartSettings> cells = new ArrayList<>();
    /**
     * Holds one fixed cell per earth branch, built in the constructor and kept apart from the
     * heaven plate in cells.
     */
    public ChartSettings[] branchCells = new ChartSettings[12];
    public ArrayList<StemHouse> stemHouses = new ArrayList<>();

    public String[] shenJiangOrder = {"贵", "蛇", "雀", "合", "勾", "龙", "空", "虎", "常", "玄", "阴", "后"};
    public String[] shenJiangArray = {"", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Each array lists the ten pairs of one decade, and getXunStem returns "" for the two branches
     * a decade lacks; for example, xunJiaZi has no 戌 or 亥.
     */
    public String[] xunJiaZi = {"甲子", "乙丑", "丙寅", "丁卯", "戊辰", "己巳", "庚午", "辛未", "壬申", "癸酉"};
    public String[] xunJiaXu = {"甲戌", "乙亥", "丙子", "丁丑", "戊寅", "己卯", "庚辰", "辛巳", "壬午", "癸未"};
    public String[] xunJiaShen = {"甲申", "乙酉", "丙戌", "丁亥", "戊子", "己丑", "庚寅", "辛卯", "壬辰", "癸巳"};
    public String[] xunJiaWu = {"甲午", "乙未", "丙申", "丁酉", "戊戌", "己亥", "庚子", "辛丑", "壬寅", "癸卯"};
    public String[] xunJiaChen = {"甲辰", "乙巳", "丙午", "丁未", "戊申", "己酉", "庚戌", "辛亥", "壬子", "癸丑"};
    public String[] xunJiaYin = {"甲寅", "乙卯", "丙辰", "丁巳", "戊午", "己未", "庚申", "辛酉", "壬戌", "癸亥"};

    public String hourBranch = "";
    public String jiangName = "";
    public String yearStem = "";
    public String yearBranch = "";
    public String ke1Xia = "", ke1Shang = "", ke2Xia = "", ke2Shang = "";
    public String ke3Xia = "", ke3Shang = "", ke4Xia = "", ke4Shang = "";
    public String ke1XiaWuxing = "", ke1ShangWuxing = "", ke2XiaWuxing = "", ke2ShangWuxing = "";
    public String ke3XiaWuxing = "", ke3ShangWuxing = "", ke4XiaWuxing = "", ke4ShangWuxing = "";
    public String dayStemWuxing = "";
    public String dayStemYinYang = "";
    public String ke1Shen = "", ke2Shen = "", ke3Shen = "", ke4Shen = "";
    public String chuChuan = "", zhongChuan = "", moChuan = "";
    public String sanChuanType = "";
    public String chuShen = "", zhongShen = "", moShen = "";
    public String chuGan = "", zhongGan = "", moGan = "";
    public String chuLiuQin = "", zhongLiuQin = "", moLiuQin = "";
    public String dingShen = "";
    public String nobleType = "";
    public String nobleBranch = "";

    public Chart() {
        for (int i = 0; i < 12; i++) {
            branchCells[i] = new ChartSettings(BOARD[i]);
        }
        // Eight houses hold the ten stems: 戊 shares 巳 with 丙, and 己 shares 未 with 丁. The empty
        // second stem never equals a real stem.
        stemHouses.add(new StemHouse("甲", "", "寅"));
        stemHouses.add(new StemHouse("乙", "", "辰"));
        stemHouses.add(new StemHouse("丙", "戊", "巳"));
        stemHouses.add(new StemHouse("丁", "己", "未"));
        stemHouses.add(new StemHouse("庚", "", "申"));
        stemHouses.add(new StemHouse("辛", "", "戌"));
        stemHouses.add(new StemHouse("壬", "", "亥"));
        stemHouses.add(new StemHouse("癸", "", "丑"));
    }

    /** Board position of an earth branch, or -1. */
    public static int boardIndex(String branch) {
        for (int i = 0; i < 12; i++) {
            if (BOARD[i].equals(branch)) return i;
        }
        return -1;
    }

    /** The cell of the branch at board position index (0 is 巳). */
    public ChartSettings getBranchCell(int index) {
        // Wraps any int onto the board; for example, -1 gives 11 (辰) and 12 gives 0 (巳).
        return branchCells[(index % 12 + 12) % 12];
    }

    /** The heaven-plate cell over board position index. */
    public ChartSettings getCell(int index) {
        // Throws IndexOutOfBoundsException for any index outside the cells filled so far.
        return cells.get(index);
    }

    /** Board position whose heaven-plate branch is branch, or 0 when it is not on the board. */
    public int findCellIndex(String branch) {
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).title.equals(branch)) return i;
        }
        // A branch that is not found and a match at position 0 (巳) both return 0.
        return 0;
    }

    /** The heaven-plate branch standing over the earth branch, or "" when there is none. */
    public String getUpperBranch(String branch) {
        int index = boardIndex(branch);
        // Also returns "" while cells has not yet been filled up to that position.
        if (index < 0 || index >= cells.size()) return "";
        return cells.get(index).title;
    }

    public String getYiMa(String branch) {
        if (branch.length() != 1) return "";
        // Each three-branch group maps to one branch; for example, 午 is in 寅午戌 and gives 申. Any
        // string that is not a single branch gives "".
        if ("申子辰".contains(branch)) return "寅";
        if ("寅午戌".contains(branch)) return "申";
        if ("巳酉丑".contains(branch)) return "亥";
        if ("亥卯未".contains(branch)) return "巳";
        return "";
    }

    public boolean containsGanzhi(String[] xun, String ganzhi) {
        for (String item : xun) {
            if (item.equals(ganzhi)) return true;
        }
        return false;
    }

    /** The stem paired with branch within the decade, or "" for its two void branches. */
    public String getXunStem(String[] xun, String branch) {
        for (String item : xun) {
            // For example, xunJiaZi with 午 finds 庚午 and returns 庚.
            if (item.length() == 2 && item.substring(1).equals(branch)) return item.substring(0, 1);
        }
        return "";
    }

    /** Six relation of an element to the day stem's element. */
    public String getLiuQin(String wuxing, String dayWuxing) {
        // The tests run in this order. For example, with a day element of 木, 火 gives 子孙, 土 gives
        // 妻财, 金 gives 官鬼 and 水 gives 父母.
        if (wuxing.equals(dayWuxing)) return "兄弟";
        if (generates(dayWuxing, wuxing)) return "子孙";
        if (controls(dayWuxing, wuxing)) return "妻财";
        if (controls(wuxing, dayWuxing)) return "官鬼";
        if (generates(wuxing, dayWuxing)) return "父母";
        return "";
    }

    /**
     * Generating order: each element generates the next one and controls the one two ahead,
     * wrapping round; for example, 木 generates 火 and controls 土, and 水 generates 木.
     */
    static final String CYCLE = "木火土金水";

    static boolean generates(String a, String b) {
        int i = CYCLE.indexOf(a), j = CYCLE.indexOf(b);
        return i >= 0 && j >= 0 && (i + 1) % 5 == j;
    }

    static boolean controls(String a, String b) {
        int i = CYCLE.indexOf(a), j = CYCLE.indexOf(b);
        return i >= 0 && j >= 0 && (i + 2) % 5 == j;
    }

    static String wuxingOf(String name) {
        int i = BRANCHES.indexOf(name);
        // Branches are tried before stems, and the length check stops a longer string from
        // matching as a substring; for example, "甲" gives 木 and "子" gives 水.
        if (name.length() == 1 && i >= 0) return BRANCH_WUXING.substring(i, i + 1);
        i = STEMS.indexOf(name);
        if (name.length() == 1 && i >= 0) return STEM_WUXING.substring(i, i + 1);
        return "";
    }

    static boolean isYang(String name) {
        int i = BRANCHES.indexOf(name);
        if (i < 0) i = STEMS.indexOf(name);
        // An even index means yang in both strings; for example, 子 (0) and 甲 (0) are yang, while 丑
        // (1) and 乙 (1) are yin.
        return i >= 0 && i % 2 == 0;
    }

    static String shift(String branch, int steps) {
        int i = BRANCHES.indexOf(branch);
        if (i < 0) return "";
        // Wraps in both directions; for example, 子 + 6 gives 午 and 子 - 2 gives 戌.
        return BRANCHES.substring(((i + steps) % 12 + 12) % 12, ((i + steps) % 12 + 12) % 12 + 1);
    }

    /** The branch that branch punishes (刑); the self-punishing ones return themselves. */
    static String xing(String branch) {
        // Read the two strings as pairs: 子 and 卯 punish each other, 寅→巳→申→寅 and 丑→戌→未→丑 form
        // rings, and 辰, 午, 酉 and 亥 map to themselves.
        String from = "子卯寅巳申丑戌未辰午酉亥";
        String to = "卯子巳申寅戌未丑辰午酉亥";
        int i = from.indexOf(branch);
        return i < 0 ? "" : to.substring(i, i + 1);
    }

    /** Picks the one candidate whose yin/yang matches the day stem, or "" when not exactly one. */
    String pickBiYong(ArrayList<String> candidates) {
        String found = "";
        int count = 0;
        for (String c : candidates) {
            // The comparison is against yearStem, so exactly one candidate must share its yin or
            // yang; two matches or none give "".
            if (isYang(c) == isYang(yearStem)) {
                found = c;
                count++;
            }
        }
        return count == 1 ? found : "";
    }

    /** 涉害: the candidate standing on a 孟 earth branch first, then one on a 仲 branch. */
    String pickSheHai(ArrayList<String> candidates) {
        for (String group : new String[]{"寅申巳亥", "子午卯酉"}) {
            for (String c : candidates) {
                // The candidates are heaven branches: findCellIndex finds where each one stands,
                // and BOARD gives the earth branch beneath it. The order of the list settles ties
                // within a group.
                int pos = findCellIndex(c);
                if (group.contains(BOARD[pos])) return c;
            }
        }
        return isYang(yearStem) ? ke1Shang : ke3Shang;
    }

    /**
     * Derives the three transmissions (初传, 中传, 末传) and the method's name from the four
     * lessons, by the rules of the nine methods in their usual order.
     */
    public void analyzeSancuan() {
        String[] lower = {ke1Xia, ke2Xia, ke3Xia, ke4Xia};
        String[] upper = {ke1Shang, ke2Shang, ke3Shang, ke4Shang};
        boolean yangDay = isYang(yearStem);
        // Both flags stay true unless some cell breaks them, so with cells empty both hold; cells
        // must be filled before this runs.
        boolean fuYin = true;
        boolean fanYin = true;
        for (int p = 0; p < cells.size(); p++) {
            String heaven = cells.get(p).title;
            // 伏吟 needs every heaven branch to stand on its own earth branch, and 返吟 needs every
            // one to stand on the opposite branch.
            if (!heaven.equals(BOARD[p])) fuYin = false;
            if (!heaven.equals(shift(BOARD[p], 6))) fanYin = false;
        }
        ArrayList<String> zei = new ArrayList<>();
        ArrayList<String> ke = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String lw = wuxingOf(lower[i]);
            String uw = wuxingOf(upper[i]);
            // zei collects upper branches that their lower branch controls, and ke collects those
            // that control their lower branch. A repeated upper branch is counted once, and zei is
            // used whenever it is not empty.
            if (controls(lw, uw) && !zei.contains(upper[i])) zei.add(upper[i]);
            if (controls(uw, lw) && !ke.contains(upper[i])) ke.add(upper[i]);
        }
        ArrayList<String> candidates = zei.isEmpty() ? ke : zei;
        String chu = "";
        String zhong = "";
        String mo = "";
        String type;
        if (fuYin) {
            type = "伏吟";
            if (!candidates.isEmpty()) chu = candidates.get(0);
            else chu = yangDay ? ke1Shang : ke3Shang;
            // The later transmissions follow the punishment ring; for example, chu 寅 gives zhong 巳
            // and mo 申. A self-punishing zhong switches to the other lesson's upper branch, and a
            // self-punishing mo switches to its opposite branch.
            zhong = xing(chu);
            if (zhong.equals(chu)) zhong = chu.equals(ke1Shang) ? ke3Shang : ke1Shang;
            mo = xing(zhong);
            if (mo.equals(zhong)) mo = shift(zhong, 6);
        } else if (!candidates.isEmpty()) {
            if (candidates.size() == 1) {
                chu = candidates.get(0);
                // A single candidate taken from zei is named 重审; one found only among ke is named
                // 元首.
                type = zei.isEmpty() ? "元首" : "重审";
            } else {
                chu = pickBiYong(candidates);
                type = "知一";
                if (chu.length() == 0) {
                    chu = pickSheHai(candidates);
                    type = "涉害";
                }
            }
            // 返吟 here only renames the case: chu stays as chosen above, and zhong and mo are
            // filled from the heaven plate at the end.
            if (fanYin) type = "返吟";
        } else if (fanYin) {
            type = "返吟";
            // With no control in any lesson, chu comes from getYiMa(yearBranch); for example, 子
            // gives 寅.
            chu = getYiMa(yearBranch);
            zhong = ke3Shang;
            mo = ke1Shang;
        } else if ((yearStem + yearBranch).equals("甲寅") || (yearStem + yearBranch).equals("庚申")
                || (yearStem + yearBranch).equals("丁未") || (yearStem + yearBranch).equals("己未")) {
            type = "八专";
            // Yang days count two forward from ke1Shang, and yin days count two back from
            // ke4Shang; for example, on a yang day ke1Shang 子 gives 寅.
            chu = yangDay ? shift(ke1Shang, 2) : shift(ke4Shang, -2);
            zhong = ke1Shang;
            mo = ke1Shang;
        } else {
            ArrayList<String> shenKeRi = new ArrayList<>();
            ArrayList<String> riKeShen = new ArrayList<>();
            String dayWuxing = wuxingOf(yearStem);
            // Only lessons two to four are compared with the day stem's element. Upper branches
            // that control the day stem win over those that the day stem controls.
            for (int i = 1; i < 4; i++) {
                String uw = wuxingOf(upper[i]);
                if (controls(uw, dayWuxing) && !shenKeRi.contains(upper[i])) shenKeRi.add(upper[i]);
                if (controls(dayWuxing, uw) && !riKeShen.contains(upper[i])) riKeShen.add(upper[i]);
            }
            ArrayList<String> remote = shenKeRi.isEmpty() ? riKeShen : shenKeRi;
            int distinct = 0;
            String[] keys = new String[4];
            String lodge = "";
            for (StemHouse house : stemHouses) {
                // lodge is the earth branch where the day stem lodges; each stem appears in
                // exactly one house.
                if (house.stems[0].equals(yearStem) || house.stems[1].equals(yearStem)) lodge = BOARD[house.cellIndex];
            }
            for (int i = 0; i < 4; i++) {
                // Lesson one pairs lodge, rather than ke1Xia, with its upper branch. Fewer than
                // four distinct pairs means that some lessons repeat.
                keys[i] = (i == 0 ? lodge : lower[i]) + upper[i];
                boolean seen = false;
                for (int j = 0; j < i; j++) {
                    if (keys[j].equals(keys[i])) seen = true;
                }
                if (!seen) distinct++;
            }
            if (!remote.isEmpty()) {
                // The case is named 蒿矢 when an upper branch controls the day stem, and 弹射
                // otherwise. Several candidates go through pickBiYong, which falls back to the
                // first one.
                type = shenKeRi.isEmpty() ? "弹射" : "蒿矢";
                chu = remote.size() == 1 ? remote.get(0) : pickBiYong(remote);
                if (chu.length() == 0) chu = remote.get(0);
            } else if (distinct < 4) {
                type = "别责";
                if (yangDay) {
                    // On a yang day the partner is the stem five ahead (甲 gives 己, which lodges at
                    // 未), and chu is the heaven branch over that lodge. On a yin day chu is
                    // yearBranch plus four; for example, 酉 gives 丑.
                    String partner = STEMS.substring((STEMS.indexOf(yearStem) + 5) % 10, (STEMS.indexOf(yearStem) + 5) % 10 + 1);
                    for (StemHouse house : stemHouses) {
                        if (house.stems[0].equals(partner) || house.stems[1].equals(partner)) {
                            chu = getUpperBranch(BOARD[house.cellIndex]);
                        }
                    }
                } else {
                    chu = shift(yearBranch, 4);
                }
                zhong = ke1Shang;
                mo = ke1Shang;
            } else {
                type = "昴星";
                if (yangDay) {
                    // A yang day takes the heaven branch standing over earth 酉, while a yin day
                    // takes the earth branch lying under heaven 酉.
                    chu = getUpperBranch("酉");
                    zhong = ke3Shang;
                    mo = ke1Shang;
                } else {
                    chu = BOARD[findCellIndex("酉")];
                    zhong = ke1Shang;
                    mo = ke3Shang;
                }
            }
        }
        // Any transmission still empty becomes the heaven branch over the one before it; for
        // example, with 丑 standing over 子, chu 子 gives zhong 丑.
        if (zhong.length() == 0) zhong = getUpperBranch(chu);
        if (mo.length() == 0) mo = getUpperBranch(zhong);
        chuChuan = chu;
        zhongChuan = zhong;
        moChuan = mo;
        sanChuanType = type;
    }
}
