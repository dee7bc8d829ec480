/*
 * Labels the twelve branches with the twelve palace names, starting the name sequence at the
 * anchor branch and continuing in branch order. The result maps each position of the caller's
 * branch list to its name and records where the anchor sits. Null or short input, or an anchor
 * missing from the fixed order, returns a table with all names null and anchorIndex -1.
 */
package app.astro.aspect;

import app.almanac.EarthlyBranch;

/**
 * 地支宫名标注工具类：
 * 将地支与十二宫名称映射，返回按输入地支列表顺序排列的宫位名称。
 */
public class ZodiacPalaces {

    // 地支顺序：子、丑、寅、卯、辰、巳、午、未、申、酉、戌、亥
    public static final EarthlyBranch[] zodiacOrder = {
            EarthlyBranch.子, EarthlyBranch.丑, EarthlyBranch.寅, EarthlyBranch.卯,
            EarthlyBranch.辰, EarthlyBranch.巳, EarthlyBranch.午, EarthlyBranch.未,
            EarthlyBranch.申, EarthlyBranch.酉, EarthlyBranch.戌, EarthlyBranch.亥
    };

    // 十二宫名称（按顺序）
    public static final String[] palaceNames = {
            "太岁", "太阳", "丧门", "太阴", "官符", "死符",
            "岁破", "龙德", "白虎", "福德", "吊客", "病符"
    };

    /**
     * 排布十二地支后，返回每个地支对应的宫名及 anchor 所在位置的索引。
     */
    public static PalaceTable arrangePalaces(EarthlyBranch anchor, EarthlyBranch[] zodiacList) {
        PalaceTable result = new PalaceTable();
        if (anchor == null || zodiacList == null || zodiacList.length != 12) return result;

        int startIdx = -1;
        for (int i = 0; i < zodiacOrder.length; i++) {
            if (zodiacOrder[i] == anchor) { startIdx = i; break; }
        }
        if (startIdx == -1) return result;

        // 生成以 anchor 为起点的宫名排列
        String[] ordered = new String[12];
        for (int k = 0; k < 12; k++) {
            // With anchor 寅 (index 2), 太岁 goes to 寅 and 太阳 to 卯, and the sequence wraps so that 病符
            // lands on 丑 ((2 + 11) % 12 = 1).
            int idx = (startIdx + k) % 12;
            ordered[idx] = palaceNames[k];
        }

        // 映射到输入的地支列表
        for (int i = 0; i < 12; i++) {
            EarthlyBranch ez = zodiacList[i];
            // A null entry leaves its name null. Duplicate branches receive the same name, and
            // anchorIndex ends at the last occurrence of the anchor.
            if (ez == null) continue;
            for (int k = 0; k < zodiacOrder.length; k++) {
                if (zodiacOrder[k] == ez) {
                    result.names[i] = ordered[k];
                    if (ez == anchor) result.anchorIndex = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 宫位表结果
     * names: 12个地支对应的宫名
     * anchorIndex: anchor 在 zodiacList 中的索引（0~11），未找到时为 -1
     */
    public static class PalaceTable {
        public String[] names = new String[12];
        public int anchorIndex = -1;
    }
}
