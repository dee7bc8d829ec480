/*
 * The twelve earthly branches, each with its Chinese character and a zero-based index equal to its
 * ordinal. fromChineseName finds a branch by its character.
 */
package app.almanac;

public enum EarthlyBranch
{
    子(1,"子",0), 丑(2,"丑",1), 寅(3,"寅",2), 卯(4,"卯",3),
    辰(5,"辰",4), 巳(6,"巳",5), 午(7,"午",6), 未(8,"未",7),
    申(9,"申",8), 酉(10,"酉",9), 戌(11,"戌",10), 亥(12,"亥",11);
    
    public final String chineseName;
    public final int index;
    EarthlyBranch(int code, String name, int index)
    {
        this.chineseName = name;
        this.index = index;
    }

    public static EarthlyBranch fromChineseName(String name) {
        for (EarthlyBranch e : values()) {
            // The input is trimmed before the match. A null name throws NullPointerException, and
            // no match returns null.
            if (e.chineseName.equals(name.trim())) {
                return e;
            }
        }
        return null;
    }
}
