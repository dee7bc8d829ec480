/*
 * The ten heavenly stems with their Chinese characters. fromChineseName returns the matching
 * constant or null.
 */
package app.almanac;

public enum HeavenlyStem
{
    甲("甲",1,0), 乙("乙",2,0), 丙("丙",3,1), 丁("丁",4,1),
    戊("戊",5,2), 己("己",6,2), 庚("庚",7,3), 辛("辛",8,3),
    壬("壬",9,4), 癸("癸",10,4);

    public final String chineseName;
    HeavenlyStem(String name, int code, int elementIndex)
    {
        this.chineseName = name;
    }




    public static HeavenlyStem fromChineseName(String name) {
        for (HeavenlyStem g : values()) {
            // Unlike EarthlyBranch, the name is not trimmed, so " 甲" matches nothing. A null name
            // throws NullPointerException.
            if (g.chineseName.equals(name)) {
                return g;
            }
        }
        return null;
    }
}
