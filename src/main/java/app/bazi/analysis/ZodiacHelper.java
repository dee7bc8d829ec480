package app.bazi.analysis;

import app.dorrorel.listener.GanZhiTable;

public class ZodiacHelper {
    public static String lastInput = "";
    public static String lastOutput = "";
    public static String lastKey = "";
    public static String ganZhi = "";
    public static String lastTag = "";
    public static int mode = 1;
    public static int selectedIndex = 0;
    public static int selectedYear = 0;
    public static String luckName = "";
    public static String yearName = "";
    public static int yearAge = 0;
    public String first = "";
    public String second = "";
    public String third = "";
    public String text = "";
    /** The twelve palaces that the flow year, month, day and hour step through, 命宫 first. */
    public String[] cycle = {"命宫", "兄弟宫", "夫妻宫", "子女宫", "财帛宫", "疾厄宫", "迁移宫", "奴仆宫", "官禄宫", "田宅宫", "福德宫", "父母宫"};
    public String[] animals = {"太岁", "青龙", "丧门", "六合", "官符", "小耗", "大耗", "朱雀", "白虎", "贵神", "吊客", "病符"};

    /**
     * Walks forward from the stem's position in GanZhiTable.branches until the branch matches, and
     * the step count picks the animal. If no match is found, the loop ends with offset 13, which
     * wraps to index 1.
     */
    public String findAnimal(String stem, String branch) {
        int stemIndex = GanZhiTable.branchIndex(stem);
        int offset;
        // The bound is <= 12 and not < 12, so a miss leaves offset at 13 rather than 12.
        for (offset = 0; offset <= 12; offset++) {
            int pos = (stemIndex + offset) % 12;
            if (GanZhiTable.branches[pos].equals(branch)) {
                break;
            }
        }
        return this.animals[offset % 12];
    }

    /**
     * Maps a heavenly stem to a fixed branch. Anything that is not one of the ten stems maps to
     * "".
     */
    public String getStemBranch(String stem) {
        String result = stem.equals("甲") ? "寅" : "";
        if (stem.equals("乙")) {
            result = "卯";
        }
        if (stem.equals("丙")) {
            result = "巳";
        }
        if (stem.equals("丁")) {
            result = "午";
        }
        if (stem.equals("戊")) {
            result = "戌";
        }
        if (stem.equals("己")) {
            result = "丑";
        }
        if (stem.equals("庚")) {
            result = "申";
        }
        if (stem.equals("辛")) {
            result = "酉";
        }
        if (stem.equals("壬")) {
            result = "亥";
        }
        // The last check returns directly, so "癸" takes precedence over any earlier result.
        return stem.equals("癸") ? "子" : result;
    }

    /**
     * Months run from 1. Month 1 gives 0, month 13 gives 0 again, and zero or negative months give
     * -1.
     */
    public int cycleIndex(int month) {
        if (month <= 0) {
            return -1;
        }
        return (month - 1) % 12;
    }

    public String animalForStem(String targetStem, String dayStem) {
        return findAnimal(targetStem, getStemBranch(dayStem));
    }
}
