/*
 * Holds the lookup tables that tie the mountains, the eight trigrams, compass directions and
 * five-element colors together for a nine-palace grid. The constructor fills palaces with each
 * palace's three mountains and their yin-yang flags. The static methods convert between angles,
 * mountains, trigrams and directions by string comparison, and the String-returning ones give an
 * empty string when nothing matches. getPalaceDirection lays out a 3x3 grid for one of four
 * facings, and JiuGongPanel chains it through directionToTrigram and elementColor to label and
 * color each cell. String arguments must be non-null, since equals is called on them.
 */
package app.dorrorel.listener;

import android.graphics.Color;

import app.ui.listeners.GanZhiTables;

import java.util.ArrayList;

public class GanZhiTable extends GanZhiTables {
    /**
     * Nine entries in grid reading order: list index i holds palace number i+1, so index 4 is the
     * center palace 5 with empty mountains. The outer order SE, S, SW, E, W, NE, N, NW matches
     * getPalaceDirection's layout for the 正南 facing.
     */
    public ArrayList<PalaceMountains> palaces;

    /**
     * Calls the instance method isYang on each mountain name, so every new GanZhiTable rebuilds
     * its own copy of the table.
     */
    public GanZhiTable() {
        palaces = new ArrayList<>();
        palaces.clear();
        //每宫三山及其阴阳
        PalaceMountains palace1 = new PalaceMountains();
        palace1.palace = 1;
        palace1.leftMountain = "辰";
        palace1.middleMountain = "巽";
        palace1.rightMountain = "巳";
        // Each flag is isYang's 1 or 0; for this palace 辰 gives 0, 巽 gives 1 and 巳 gives 1.
        palace1.leftYang = isYang(palace1.leftMountain);
        palace1.middleYang = isYang(palace1.middleMountain);
        palace1.rightYang = isYang(palace1.rightMountain);

        palaces.add(palace1);


        PalaceMountains palace2 = new PalaceMountains();
        palace2.palace = 2;
        palace2.leftMountain = "丙";
        palace2.middleMountain = "午";
        palace2.rightMountain = "丁";
        palace2.leftYang = isYang(palace2.leftMountain);
        palace2.middleYang = isYang(palace2.middleMountain);
        palace2.rightYang = isYang(palace2.rightMountain);

        palaces.add(palace2);

        PalaceMountains palace3 = new PalaceMountains();
        palace3.palace = 3;
        palace3.leftMountain = "未";
        palace3.middleMountain = "坤";
        palace3.rightMountain = "申";
        palace3.leftYang = isYang(palace3.leftMountain);
        palace3.middleYang = isYang(palace3.middleMountain);
        palace3.rightYang = isYang(palace3.rightMountain);

        palaces.add(palace3);

        PalaceMountains palace4 = new PalaceMountains();
        palace4.palace = 4;
        palace4.leftMountain = "甲";
        palace4.middleMountain = "卯";
        palace4.rightMountain = "乙";
        palace4.leftYang = isYang(palace4.leftMountain);
        palace4.middleYang = isYang(palace4.middleMountain);
        palace4.rightYang = isYang(palace4.rightMountain);

        palaces.add(palace4);

        PalaceMountains palace5 = new PalaceMountains();
        palace5.palace = 5;
        // The center palace gets empty mountain names and its three yang flags are never assigned,
        // so they keep whatever PalaceMountains gives them.
        palace5.leftMountain = "";
        palace5.middleMountain = "";
        palace5.rightMountain = "";

        palaces.add(palace5);

        PalaceMountains palace6 = new PalaceMountains();
        palace6.palace = 6;
        palace6.leftMountain = "庚";
        palace6.middleMountain = "酉";
        palace6.rightMountain = "辛";
        palace6.leftYang = isYang(palace6.leftMountain);
        palace6.middleYang = isYang(palace6.middleMountain);
        palace6.rightYang = isYang(palace6.rightMountain);

        palaces.add(palace6);

        PalaceMountains palace7 = new PalaceMountains();
        palace7.palace = 7;
        palace7.leftMountain = "丑";
        palace7.middleMountain = "艮";
        palace7.rightMountain = "寅";
        palace7.leftYang = isYang(palace7.leftMountain);
        palace7.middleYang = isYang(palace7.middleMountain);
        palace7.rightYang = isYang(palace7.rightMountain);

        palaces.add(palace7);

        PalaceMountains palace8 = new PalaceMountains();
        palace8.palace = 8;
        palace8.leftMountain = "壬";
        palace8.middleMountain = "子";
        palace8.rightMountain = "癸";
        palace8.leftYang = isYang(palace8.leftMountain);
        palace8.middleYang = isYang(palace8.middleMountain);
        palace8.rightYang = isYang(palace8.rightMountain);

        palaces.add(palace8);

        PalaceMountains palace9 = new PalaceMountains();
        palace9.palace = 9;
        palace9.leftMountain = "戌";
        palace9.middleMountain = "乾";
        palace9.rightMountain = "亥";
        palace9.leftYang = isYang(palace9.leftMountain);
        palace9.middleYang = isYang(palace9.middleMountain);
        palace9.rightYang = isYang(palace9.rightMountain);

        palaces.add(palace9);

    }

    //卦名按五行取颜色
    public static int elementColor(String trigram) {
        // Maps a trigram to its element and then to a color through elementRgb: 乾 and 兑 are metal,
        // 坎 water, 巽 and 震 wood, 离 fire, 艮 and 坤 earth. Any other string falls to the final else
        // and also gets the fire color. For example 巽 gives 木 and so rgb(34, 160, 54).
        String elem;
        if (trigram.equals("兑") || trigram.equals("乾")) elem = "金";
        else if (trigram.equals("坎")) elem = "水";
        else if (trigram.equals("巽") || trigram.equals("震")) elem = "木";
        else if (trigram.equals("离")) elem = "火";
        else if (trigram.equals("艮") || trigram.equals("坤")) elem = "土";
        else elem = "火";
        return elementRgb(elem);
    }


    /**
     * Takes an element name and returns an opaque color int from Color.rgb. The checks are
     * separate ifs on distinct names, so at most one overrides the rgb(8,8,8) starting value,
     * which unmatched names keep.
     */
    public static int elementRgb(String gan) {
        //火红、木绿、土褐、金蓝、水黑

        int rgb = Color.rgb(8,8,8);
        if (gan.equals("木")) rgb = Color.rgb(34, 160, 54);
        if (gan.equals("火")) rgb = Color.rgb(230, 10, 10);
        if (gan.equals("土")) rgb = Color.rgb(199, 97, 20);
        if (gan.equals("金")) rgb = Color.rgb(0, 0, 205);
        if (gan.equals("水")) rgb = Color.rgb(10, 10, 10);
        return rgb;
    }

    //根据朝向获取九宫各宫的方位
    public static String getPalaceDirection(String ganZhi, int palaceIndex) {
        // Returns the direction shown in grid cell palaceIndex, 0 to 8 read row by row as
        // JiuGongPanel lays them out, when the grid faces ganZhi. Each of the four tables puts the
        // facing itself at index 1 (top middle), its opposite at 7 and 中 at 4; e.g. facing 正西,
        // index 3 (middle left) is 正南. Any other facing, or an index outside 0 to 8, leaves the
        // empty string.
        String direction = "";


        //正南
        if (ganZhi.equals("正南")) {
            if (palaceIndex == 0) direction = "东南";
            if (palaceIndex == 1) direction = "正南";
            if (palaceIndex == 2) direction = "西南";
            if (palaceIndex == 3) direction = "正东";
            if (palaceIndex == 4) direction = "中";
            if (palaceIndex == 5) direction = "正西";
            if (palaceIndex == 6) direction = "东北";
            if (palaceIndex == 7) direction = "正北";
            if (palaceIndex == 8) direction = "西北";
        }
        //正西
        if (ganZhi.equals("正西")) {
            if (palaceIndex == 0) direction = "西南";
            if (palaceIndex == 1) direction = "正西";
            if (palaceIndex == 2) direction = "西北";
            if (palaceIndex == 3) direction = "正南";
            if (palaceIndex == 4) direction = "中";
            if (palaceIndex == 5) direction = "正北";
            if (palaceIndex == 6) direction = "东南";
            if (palaceIndex == 7) direction = "正东";
            if (palaceIndex == 8) direction = "东北";
        }
        if (ganZhi.equals("正北")) {
            if (palaceIndex == 0) direction = "西北";
            if (palaceIndex == 1) direction = "正北";
            if (palaceIndex == 2) direction = "东北";
            if (palaceIndex == 3) direction = "正西";
            if (palaceIndex == 4) direction = "中";
            if (palaceIndex == 5) direction = "正东";
            if (palaceIndex == 6) direction = "西南";
            if (palaceIndex == 7) direction = "正南";
            if (palaceIndex == 8) direction = "东南";
        }

        if (ganZhi.equals("正东")) {
            if (palaceIndex == 0) direction = "东北";
            if (palaceIndex == 1) direction = "正东";
            if (palaceIndex == 2) direction = "东南";
            if (palaceIndex == 3) direction = "正北";
            if (palaceIndex == 4) direction = "中";
            if (palaceIndex == 5) direction = "正南";
            if (palaceIndex == 6) direction = "西北";
            if (palaceIndex == 7) direction = "正西";
            if (palaceIndex == 8) direction = "西南";

        }
        return direction;
    }

    /**
     * Gives the direction of one of the eight trigrams, the inverse of directionToTrigram over the
     * same eight pairs; anything else returns an empty string.
     */
    public static String trigramToDirection(String trigram) {
        String direction = "";
        if (trigram.equals("巽")) direction = "东南";
        if (trigram.equals("离")) direction = "正南";
        if (trigram.equals("坤")) direction = "西南";
        if (trigram.equals("兑")) direction = "正西";
        if (trigram.equals("乾")) direction = "西北";
        if (trigram.equals("坎")) direction = "正北";
        if (trigram.equals("艮")) direction = "东北";
        if (trigram.equals("震")) direction = "正东";
        return direction;
    }

    /**
     * Groups the mountains in threes into the eight directions, the same triples the constructor
     * assigns to palaces, so 癸 and 子 both give 正北. Unlisted input returns an empty string.
     */
    public static String ganZhiToDirection(String ganzhi) {
        String direction = "";
        if (ganzhi.equals("壬") || ganzhi.equals("子") || ganzhi.equals("癸")) direction = "正北";
        if (ganzhi.equals("丑") || ganzhi.equals("艮") || ganzhi.equals("寅")) direction = "东北";
        if (ganzhi.equals("甲") || ganzhi.equals("卯") || ganzhi.equals("乙")) direction = "正东";
        if (ganzhi.equals("辰") || ganzhi.equals("巽") || ganzhi.equals("巳")) direction = "东南";
        if (ganzhi.equals("丙") || ganzhi.equals("午") || ganzhi.equals("丁")) direction = "正南";
        if (ganzhi.equals("未") || ganzhi.equals("坤") || ganzhi.equals("申")) direction = "西南";
        if (ganzhi.equals("庚") || ganzhi.equals("酉") || ganzhi.equals("辛")) direction = "正西";
        if (ganzhi.equals("戌") || ganzhi.equals("乾") || ganzhi.equals("亥")) direction = "西北";
        return direction;
    }

    /**
     * Convert a direction string to a trigram (八卦) name.
     * Mapping: 西北→乾, 正北→坎, 东北→艮, 正东→震,
     *          东南→巽, 正南→离, 西南→坤, 正西→兑
     */
    public static String directionToTrigram(String direction) {
        // Only the eight outer directions match; 中, which getPalaceDirection returns for index 4,
        // gives an empty trigram, which is why JiuGongPanel's trigramNames[4] ends up empty.
        String trigram = "";
        if (direction.equals("东南")) trigram = "巽";
        if (direction.equals("正南")) trigram = "离";
        if (direction.equals("西南")) trigram = "坤";
        if (direction.equals("正西")) trigram = "兑";
        if (direction.equals("西北")) trigram = "乾";
        if (direction.equals("正北")) trigram = "坎";
        if (direction.equals("东北")) trigram = "艮";
        if (direction.equals("正东")) trigram = "震";
        return trigram;
    }


    //根据角度获取四正方向
    public static String angleToDirection(float angle) {
        // North and south each span 120 degrees with inclusive bounds, while east and west take
        // the open 60-degree gaps between them; e.g. 60 gives 正北 but 60.5 gives 正东, and 240 gives
        // 正南. Angles below 0 or above 360 return an empty string.
        if ((angle >= 300 && angle <= 360) || (angle >= 0 && angle <= 60)) return "正北";
        else if (angle > 60 && angle < 120)
            return "正东";
        else if (angle >= 120 && angle <= 240)
            return "正南";
        else if (angle > 240 && angle < 300)
            return "正西";
        else return "";

    }

    public static String angleToBranch(float angle) {
        // Splits the circle into 24 sectors of 15 degrees, each centered on the multiple of 15
        // noted beside it and closed at its lower bound; 子 wraps across 0, covering above 352.5 up
        // to 360 and 0 up to 7.5. For example 100 falls in 97.5 to 112.5 and gives 乙. Angles below
        // 0 or above 360 return an empty string.
        if ((angle > 352.5 && angle <= 360) || (angle >= 0 && angle < 7.5)) return "子";
        else if (angle >= 7.5 && angle < 22.5) //15
            return "癸";
        else if (angle >= 22.5 && angle < 37.5) //30
            return "丑";
        else if (angle >= 37.5 && angle < 52.5) //45
            return "艮";
        else if (angle >= 52.5 && angle < 67.5) //60
            return "寅";
        else if (angle >= 67.5 && angle < 82.5) //75
            return "甲";
        else if (angle >= 82.5 && angle < 97.5) //90
            return "卯";
        else if (angle >= 97.5 && angle < 112.5) //105
            return "乙";
        else if (angle >= 112.5 && angle < 127.5) //120
            return "辰";
        else if (angle >= 127.5 && angle < 142.5) //135
            return "巽";
        else if (angle >= 142.5 && angle < 157.5) //150
            return "巳";
        else if (angle >= 157.5 && angle < 172.5) //165
            return "丙";
        else if (angle >= 172.5 && angle < 187.5) //180
            return "午";
        else if (angle >= 187.5 && angle < 202.5) //195
            return "丁";
        else if (angle >= 202.5 && angle < 217.5) //210
            return "未";
        else if (angle >= 217.5 && angle < 232.5) //225
            return "坤";
        else if (angle >= 232.5 && angle < 247.5) //240
            return "申";
        else if (angle >= 247.5 && angle < 262.5) //255
            return "庚";
        else if (angle >= 262.5 && angle < 277.5) //270
            return "酉";
        else if (angle >= 277.5 && angle < 292.5) //285
            return "辛";
        else if (angle >= 292.5 && angle < 307.5) //300
            return "戌";
        else if (angle >= 307.5 && angle < 322.5) //315
            return "乾";
        else if (angle >= 322.5 && angle < 337.5) //330
            return "亥";
        else if (angle >= 337.5 && angle < 352.5) //345
            return "壬";
        else return "";

    }

    /**
     * Returns the mountain directly opposite, 180 degrees away by angleToBranch's sectors: 壬 at
     * 345 maps to 丙 at 165. The table is symmetric, so applying it twice gives back the input.
     * Unlisted names return an empty string.
     */
    public static String getNextStem(String ganZhi) {
        String next = "";
        if (ganZhi.equals("壬")) next = "丙";
        if (ganZhi.equals("子")) next = "午";
        if (ganZhi.equals("癸")) next = "丁";
        if (ganZhi.equals("丑")) next = "未";
        if (ganZhi.equals("艮")) next = "坤";
        if (ganZhi.equals("寅")) next = "申";
        if (ganZhi.equals("甲")) next = "庚";
        if (ganZhi.equals("卯")) next = "酉";
        if (ganZhi.equals("乙")) next = "辛";
        if (ganZhi.equals("辰")) next = "戌";
        if (ganZhi.equals("巽")) next = "乾";
        if (ganZhi.equals("巳")) next = "亥";
        if (ganZhi.equals("丙")) next = "壬";
        if (ganZhi.equals("午")) next = "子";
        if (ganZhi.equals("丁")) next = "癸";
        if (ganZhi.equals("未")) next = "丑";
        if (ganZhi.equals("坤")) next = "艮";
        if (ganZhi.equals("申")) next = "寅";
        if (ganZhi.equals("庚")) next = "甲";
        if (ganZhi.equals("酉")) next = "卯";
        if (ganZhi.equals("辛")) next = "乙";
        if (ganZhi.equals("戌")) next = "辰";
        if (ganZhi.equals("乾")) next = "巽";
        if (ganZhi.equals("亥")) next = "巳";
        return next;
    }

    /**
     * Returns 1 for twelve names, the stems 甲 庚 壬 丙, the trigrams 乾 坤 艮 巽 and the branches 寅 申 巳
     * 亥, and 0 for everything else; the constructor stores this as each mountain's yang flag.
     */
    public final int isYang(String ganzhi) {
        if (ganzhi.equals("甲") || ganzhi.equals("庚") || ganzhi.equals("壬")
                || ganzhi.equals("丙") || ganzhi.equals("乾") || ganzhi.equals("坤")
                || ganzhi.equals("艮") || ganzhi.equals("巽") || ganzhi.equals("寅")
                || ganzhi.equals("申") || ganzhi.equals("巳") || ganzhi.equals("亥"))
            return 1;
        else return 0;
    }
}
